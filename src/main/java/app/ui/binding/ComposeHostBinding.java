package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a ConstraintLayout whose only bound child is a ComposeView.
 */
public final class ComposeHostBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final ComposeView composeView;

    public ComposeHostBinding(
        @NonNull ConstraintLayout root, @NonNull ComposeView composeView) {
        this.root = root;
        this.composeView = composeView;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
