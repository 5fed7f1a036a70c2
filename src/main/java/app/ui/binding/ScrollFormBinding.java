package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.cyriro.android.widget.PPAlertBox;
import com.cyriro.android.widget.PPLoadingButton;
import com.cyriro.android.widget.PPTextField;

/**
 * The root is the NestedScrollView itself; there is no separate container field.
 */
public final class ScrollFormBinding implements ViewBinding {
    @NonNull public final NestedScrollView scrollView;

    @NonNull public final PPLoadingButton submitButton;

    @NonNull public final MaterialButton actionButton;

    @NonNull public final PPTextField firstField;

    @NonNull public final PPAlertBox alertBox;

    @NonNull public final PPTextField secondField;

    @NonNull public final PPTextField thirdField;

    public ScrollFormBinding(
        @NonNull NestedScrollView scrollView,
        @NonNull PPLoadingButton submitButton,
        @NonNull MaterialButton actionButton,
        @NonNull PPTextField firstField,
        @NonNull PPAlertBox alertBox,
        @NonNull PPTextField secondField,
        @NonNull PPTextField thirdField) {
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.actionButton = actionButton;
        this.firstField = firstField;
        this.alertBox = alertBox;
        this.secondField = secondField;
        this.thirdField = thirdField;
    }

    /**
     * Returns scrollView, because this binding has no field named root.
     */
    @Override
    @NonNull public View getRoot() {
        return scrollView;
    }
}
