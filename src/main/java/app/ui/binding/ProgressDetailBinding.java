/*
 * Binds the progress_detail layout. Its LinearLayout root holds an app bar and toolbar, five
 * MaterialButtons, seven text views, five plain View dividers or separators and a ConstraintLayout
 * Group. inflate builds the tree and passes it to bind. bind resolves all twenty children in a
 * fixed sequence, tracking the current id, and constructs the binding only after the last lookup
 * succeeds. If any child is missing, bind throws a NullPointerException naming that id, so callers
 * get either every field filled or no binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ProgressDetailBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final MaterialButton primaryButton;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final View divider;

    @NonNull public final MaterialButton secondaryButton;

    @NonNull public final MaterialButton tertiaryButton;

    @NonNull public final TextView headerText;

    @NonNull public final View separator;

    @NonNull public final TextView labelA;

    @NonNull public final TextView labelB;

    @NonNull public final View separatorB;

    @NonNull public final TextView labelC;

    @NonNull public final TextView labelD;

    @NonNull public final MaterialButton actionButton;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references. Changing this
     * field's visibility therefore affects those views, not a container of its own.
     */
    @NonNull public final Group group;

    @NonNull public final TextView labelE;

    @NonNull public final View separatorC;

    @NonNull public final MaterialButton footerButton;

    @NonNull public final TextView labelF;

    @NonNull public final View separatorD;

    @NonNull public final MaterialToolbar toolbar;

    /**
     * There are twenty-one parameters in field order, and many share a type: seven TextViews, five
     * Views and five MaterialButtons. The compiler cannot catch a swapped pair, so only argument
     * position ties each view to its field.
     */
    public ProgressDetailBinding(
        @NonNull LinearLayout root,
        @NonNull MaterialButton primaryButton,
        @NonNull AppBarLayout appBar,
        @NonNull View divider,
        @NonNull MaterialButton secondaryButton,
        @NonNull MaterialButton tertiaryButton,
        @NonNull TextView headerText,
        @NonNull View separator,
        @NonNull TextView labelA,
        @NonNull TextView labelB,
        @NonNull View separatorB,
        @NonNull TextView labelC,
        @NonNull TextView labelD,
        @NonNull MaterialButton actionButton,
        @NonNull Group group,
        @NonNull TextView labelE,
        @NonNull View separatorC,
        @NonNull MaterialButton footerButton,
        @NonNull TextView labelF,
        @NonNull View separatorD,
        @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.appBar = appBar;
        this.divider = divider;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.headerText = headerText;
        this.separator = separator;
        this.labelA = labelA;
        this.labelB = labelB;
        this.separatorB = separatorB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.actionButton = actionButton;
        this.group = group;
        this.labelE = labelE;
        this.separatorC = separatorC;
        this.footerButton = footerButton;
        this.labelF = labelF;
        this.separatorD = separatorD;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }

  @NonNull
  public static ProgressDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent's layout params. The explicit
    // addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.progress_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the constructor's parameters. The first null breaks out
    // with id set to that view's id. For example, a layout lacking label_c reports label_c, even
    // if label_d or the toolbar are also absent, because later lookups never run.
    missingId: {
      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.tertiary_button;
      MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.label_a;
      TextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = R.id.label_b;
      TextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = R.id.separator_b;
      View separatorB = ViewBindings.findChildViewById(rootView, id);
      if (separatorB == null) {
        break missingId;
      }

      id = R.id.label_c;
      TextView labelC = ViewBindings.findChildViewById(rootView, id);
      if (labelC == null) {
        break missingId;
      }

      id = R.id.label_d;
      TextView labelD = ViewBindings.findChildViewById(rootView, id);
      if (labelD == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The Group is found by id like any other view, so the layout must declare it with this id
      // for bind to succeed.
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.label_e;
      TextView labelE = ViewBindings.findChildViewById(rootView, id);
      if (labelE == null) {
        break missingId;
      }

      id = R.id.separator_c;
      View separatorC = ViewBindings.findChildViewById(rootView, id);
      if (separatorC == null) {
        break missingId;
      }

      id = R.id.footer_button;
      MaterialButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.label_f;
      TextView labelF = ViewBindings.findChildViewById(rootView, id);
      if (labelF == null) {
        break missingId;
      }

      id = R.id.separator_d;
      View separatorD = ViewBindings.findChildViewById(rootView, id);
      if (separatorD == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens last. A layout whose top view is not a LinearLayout passes every
      // lookup and then fails here with ClassCastException.
      return new ProgressDetailBinding((LinearLayout) rootView, primaryButton, appBar, divider, secondaryButton, tertiaryButton, headerText, separator, labelA, labelB, separatorB, labelC, labelD, actionButton, group, labelE, separatorC, footerButton, labelF, separatorD, toolbar);
    }
    // Only a break reaches this line, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
