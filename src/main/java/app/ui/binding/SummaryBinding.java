/*
 * Binds the auth_summary layout: a LinearLayout root with an app bar, four label texts, a footer
 * text and one Button. inflate creates the tree, and bind fetches the seven children through find,
 * which throws a NullPointerException naming any id it cannot locate. The constructor then stores
 * each view in a public final field. Because find throws at the first missing id, bind either
 * returns a fully populated binding or none.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class SummaryBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final TextView labelA;

    @NonNull public final TextView labelB;

    @NonNull public final TextView labelC;

    @NonNull public final TextView labelD;

    @NonNull public final Button actionButton;

    @NonNull public final TextView footerText;

    /**
     * Five TextView parameters, labelA to labelD and then footerText, are separated only by
     * position. They must stay in the same order as bind's arguments.
     */
    public SummaryBinding(
        @NonNull LinearLayout root,
        @NonNull AppBarLayout appBar,
        @NonNull TextView labelA,
        @NonNull TextView labelB,
        @NonNull TextView labelC,
        @NonNull TextView labelD,
        @NonNull Button actionButton,
        @NonNull TextView footerText) {
        this.root = root;
        this.appBar = appBar;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }

    /** Inflates layout/auth_summary and binds its views. */
    @NonNull
    public static SummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent shape the layout params. The explicit add
        // attaches only on request, and then needs a non-null parent.
        View rootView = inflater.inflate(com.cyriro.android.R.layout.auth_summary, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static SummaryBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right: the LinearLayout cast first, then app_bar through
        // footer_text. A wrong root class therefore fails before any find, and the earliest
        // missing id is the one reported.
        return new SummaryBinding(
            (LinearLayout) rootView,
            find(rootView, com.cyriro.android.R.id.app_bar),
            find(rootView, com.cyriro.android.R.id.label_a),
            find(rootView, com.cyriro.android.R.id.label_b),
            find(rootView, com.cyriro.android.R.id.label_c),
            find(rootView, com.cyriro.android.R.id.label_d),
            find(rootView, com.cyriro.android.R.id.action_button),
            find(rootView, com.cyriro.android.R.id.footer_text));
    }

    /**
     * T is inferred from the constructor parameter at each call, so one helper returns an
     * AppBarLayout, a TextView or a Button. A mismatched class fails with ClassCastException in
     * bind, not here.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
