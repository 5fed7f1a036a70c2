/*
 * Holds typed references for a FrameLayout screen with a Material Slider, six text views, a
 * MaterialButton, a close Button and a nested ActionRowBinding. There is no inflate or bind here.
 * Whoever creates the views supplies each one to the constructor, and getRoot returns the
 * FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

public final class SliderContentBinding implements ViewBinding {
    @NonNull public final FrameLayout root;

    @NonNull public final MaterialButton actionButton;

    @NonNull public final TextView titleText;

    @NonNull public final TextView subtitleText;

    @NonNull public final TextView valueText;

    @NonNull public final TextView captionText;

    @NonNull public final Slider slider;

    @NonNull public final TextView hintText;

    @NonNull public final TextView footerText;

    @NonNull public final Button closeButton;

    /**
     * This is the only field that is not a View. It holds the ActionRowBinding passed in by the
     * caller, stored as given.
     */
    @NonNull public final ActionRowBinding content;

    /**
     * Six TextView parameters are distinguished only by position. The caller must pass them in the
     * order the fields are declared, from titleText to footerText.
     */
    public SliderContentBinding(
        @NonNull FrameLayout root,
        @NonNull MaterialButton actionButton,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView valueText,
        @NonNull TextView captionText,
        @NonNull Slider slider,
        @NonNull TextView hintText,
        @NonNull TextView footerText,
        @NonNull Button closeButton,
        @NonNull ActionRowBinding content) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.slider = slider;
        this.hintText = hintText;
        this.footerText = footerText;
        this.closeButton = closeButton;
        this.content = content;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
