package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/**
 * Root is a FrameLayout holding a slider with its title, value, caption, hint and footer texts.
 */
public final class ResultsSliderBinding implements ViewBinding {
    @NonNull public final FrameLayout root;

    @NonNull public final MaterialButton actionButton;

    @NonNull public final TextView titleText;

    @NonNull public final TextView subtitleText;

    @NonNull public final TextView valueText;

    @NonNull public final TextView captionText;

    @NonNull public final TextView hintText;

    @NonNull public final Slider slider;

    @NonNull public final LinearLayout footer;

    @NonNull public final TextView footerText;

    @NonNull public final Button closeButton;

    /**
     * The TextView arguments are all of one type, so their order alone decides which text goes to
     * which field.
     */
    public ResultsSliderBinding(
        @NonNull FrameLayout root,
        @NonNull MaterialButton actionButton,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView valueText,
        @NonNull TextView captionText,
        @NonNull TextView hintText,
        @NonNull Slider slider,
        @NonNull LinearLayout footer,
        @NonNull TextView footerText,
        @NonNull Button closeButton) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.hintText = hintText;
        this.slider = slider;
        this.footer = footer;
        this.footerText = footerText;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
