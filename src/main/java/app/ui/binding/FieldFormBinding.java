/*
 * Binds the pp_text_fields_form layout: a LinearLayout root with an app bar, a toolbar, one text
 * field, an alert box and a submit button. inflate creates the tree and passes it to bind. bind
 * resolves the five children by id through find and stores them in public final fields. A missing
 * child stops binding with a NullPointerException naming that id, so bind either returns a binding
 * with every view found or none at all.
 */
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

    /** Inflates layout/pp_text_fields_form and binds its views. */
    @NonNull
    public static FieldFormBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false applies parent's layout params without attaching. The
        // explicit add below attaches only on request, and then parent must be non-null.
        View rootView = inflater.inflate(com.cyriro.android.R.layout.pp_text_fields_form, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static FieldFormBinding bind(@NonNull View rootView) {
        // Java evaluates the arguments left to right. The LinearLayout cast runs first, then
        // lookups from app_bar to toolbar, so the earliest missing id is the one reported.
        return new FieldFormBinding(
            (LinearLayout) rootView,
            find(rootView, com.cyriro.android.R.id.app_bar),
            find(rootView, com.cyriro.android.R.id.field),
            find(rootView, com.cyriro.android.R.id.alert_box),
            find(rootView, com.cyriro.android.R.id.submit_button),
            find(rootView, com.cyriro.android.R.id.toolbar));
    }

    /**
     * T is inferred from the constructor parameter at each call, so one helper serves every field.
     * A view of the wrong class fails with ClassCastException in bind, where the result is used,
     * not here.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the int id into its package:id/name text for the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
