/*
 * Binds the log-in layout: a LinearLayout root with an app bar and toolbar, two text fields, an
 * alert box, a loading submit button and a MaterialButton for a second action. inflate produces
 * the tree, and bind walks seven child ids through find. The constructor then stores each view in
 * a public final field. Binding either succeeds with every view present or throws a
 * NullPointerException naming the first id not found.
 */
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

    /** Inflates layout/fragment_login (the log-in form) and binds its views. */
    @NonNull
    public static FormWithToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. With attachToParent false, adding getRoot to a
        // container is left to the caller, and with true a null parent would fail at addView.
        View rootView = inflater.inflate(com.cyriro.android.R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static FormWithToolbarBinding bind(@NonNull View rootView) {
        // Lookup order follows argument order, from app_bar to toolbar after the root cast. This
        // decides which id the exception names when several are absent; for example, missing
        // alert_box and toolbar reports alert_box.
        return new FormWithToolbarBinding((LinearLayout) rootView,
            find(rootView, com.cyriro.android.R.id.app_bar), find(rootView, com.cyriro.android.R.id.first_field),
            find(rootView, com.cyriro.android.R.id.alert_box), find(rootView, com.cyriro.android.R.id.second_field),
            find(rootView, com.cyriro.android.R.id.submit_button), find(rootView, com.cyriro.android.R.id.action_button),
            find(rootView, com.cyriro.android.R.id.toolbar));
    }

    /**
     * ViewBindings.findChildViewById searches the views below rootView, so an id carried only by
     * the root itself does not match.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // String concatenation puts the resource name, in package:id/name form, after the
            // fixed prefix.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
