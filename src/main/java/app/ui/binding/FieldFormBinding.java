package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.cyriro.android.widget.PPAlertBox;
import com.cyriro.android.widget.PPLoadingButton;
import com.cyriro.android.widget.PPTextField;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Single-field form with an alert box and a loading submit button under a toolbar.
 */
public final class FieldFormBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final PPTextField field;

    @NonNull public final PPAlertBox alertBox;

    @NonNull public final PPLoadingButton submitButton;

    @NonNull public final MaterialToolbar toolbar;

    public FieldFormBinding(
        @NonNull LinearLayout root,
        @NonNull AppBarLayout appBar,
        @NonNull PPTextField field,
        @NonNull PPAlertBox alertBox,
        @NonNull PPLoadingButton submitButton,
        @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.field = field;
        this.alertBox = alertBox;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
