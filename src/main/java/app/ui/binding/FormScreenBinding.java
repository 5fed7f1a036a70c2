package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.cyriro.android.widget.PPAlertBox;
import com.cyriro.android.widget.PPLoadingButton;
import com.cyriro.android.widget.PPTextField;

/**
 * Holds the views of one form screen, each captured once in the constructor and never reassigned;
 * callers reach views through these fields rather than looking them up again.
 */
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

  /**
   * Returns the LinearLayout passed as root, so whoever inflated this layout gets that same view
   * back to attach.
   */
  @Override
  public View getRoot() { return root; }
}
