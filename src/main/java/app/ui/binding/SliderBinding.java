package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/**
 * Smallest slider variant: one label, the slider itself, and an action and a close button.
 */
public final class SliderBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final MaterialButton actionButton;

    @NonNull public final TextView label;

    @NonNull public final Slider slider;

    @NonNull public final Button closeButton;

    public SliderBinding(
        @NonNull ConstraintLayout root,
        @NonNull MaterialButton actionButton,
        @NonNull TextView label,
        @NonNull Slider slider,
        @NonNull Button closeButton) {
        this.root = root;
        this.actionButton = actionButton;
        this.label = label;
        this.slider = slider;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
