/*
 * Holds direct references to the views of one form screen, found once by id so callers need no
 * further lookups. bind looks up seven children in a fixed order and leaves on the first one
 * missing. Only when all seven are found does it build the binding, with rootView cast to
 * LinearLayout as root. A missing view becomes a NullPointerException that names its resource.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.cyriro.android.widget.PPAlertBox;
import com.cyriro.android.widget.PPLoadingButton;
import com.cyriro.android.widget.PPTextField;

public final class FormScreenBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout root;
  public final AppBarLayout appBar;
  public final PPTextField textField;
  public final PPAlertBox alertBox;
  public final PPLoadingButton primaryButton;
  public final PPLoadingButton secondaryButton;
  public final TextView titleView;
  public final MaterialToolbar toolbar;

  public FormScreenBinding(LinearLayout root, AppBarLayout appBar, PPTextField textField,
      PPAlertBox alertBox, PPLoadingButton primaryButton, PPLoadingButton secondaryButton,
      TextView titleView, MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.textField = textField;
    this.alertBox = alertBox;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() { return root; }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when the labelled block is left by break it still holds the
    // id of the view that was not found, which the error message then uses.
    int id;
    // Any break skips the return and lands on the error lines below. The only normal way out of
    // the block is the return, after every lookup has succeeded.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.text_field;
      PPTextField textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.alert_box;
      PPAlertBox alertBox = ViewBindings.findChildViewById(rootView, id);
      if (alertBox == null) {
        break missingId;
      }

      id = R.id.primary_button;
      PPLoadingButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      PPLoadingButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; any other root passes every lookup and then fails
      // here with ClassCastException.
      return new FormScreenBinding((LinearLayout) rootView, appBar, textField, alertBox, primaryButton, secondaryButton, titleView, toolbar);
    }
    // getResourceName turns the numeric id into its readable resource name for the message, e.g.
    // the entry for toolbar when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
