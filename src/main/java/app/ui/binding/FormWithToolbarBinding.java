package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.cyriro.android.widget.PPAlertBox;
import com.cyriro.android.widget.PPLoadingButton;
import com.cyriro.android.widget.PPTextField;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Two-field form with an alert box, a loading submit button and a secondary action button under a
 * toolbar.
 */
public final class FormWithToolbarBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final PPTextField firstField;

    @NonNull public final PPAlertBox alertBox;

    @NonNull public final PPTextField secondField;

    @NonNull public final PPLoadingButton submitButton;

    @NonNull public final MaterialButton actionButton;

    @NonNull public final MaterialToolbar toolbar;

    public FormWithToolbarBinding(
        @NonNull LinearLayout root,
        @NonNull AppBarLayout appBar,
        @NonNull PPTextField firstField,
        @NonNull PPAlertBox alertBox,
        @NonNull PPTextField secondField,
        @NonNull PPLoadingButton submitButton,
        @NonNull MaterialButton actionButton,
        @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.firstField = firstField;
        this.alertBox = alertBox;
        this.secondField = secondField;
        this.submitButton = submitButton;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
