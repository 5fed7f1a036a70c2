/*
 * Holds the views of a scrollable form screen and can inflate its layout, scrollable_form, as well
 * as bind an existing one. inflate always inflates without attaching, adds the root to parent
 * itself when asked, and then hands the root to bind. bind looks up ten children in a fixed order,
 * stops at the first missing one, and names its resource in a NullPointerException. Only when all
 * ten are found does it build the binding with rootView cast to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.cyriro.android.widget.PPLoadingButton;

public final class ScrollableFormBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout root;
  public final AppBarLayout appBar;

  public final PPLoadingButton submitButton;

  public final View topDivider;

  public final View bottomDivider;

  public final TextView messageView;

  public final NestedScrollView scrollView;
  public final TextView hintView;

  public final PPLoadingButton cancelButton;
  public final Button backButton;
  public final MaterialToolbar toolbar;

  public ScrollableFormBinding(LinearLayout root, AppBarLayout appBar,
      PPLoadingButton submitButton, View topDivider, View bottomDivider, TextView messageView,
      NestedScrollView scrollView, TextView hintView, PPLoadingButton cancelButton, Button backButton,
      MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.submitButton = submitButton;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.messageView = messageView;
    this.scrollView = scrollView;
    this.hintView = hintView;
    this.cancelButton = cancelButton;
    this.backButton = backButton;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ScrollableFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies the
    // layout params for root; attachment happens in the next step.
    View root = inflater.inflate(R.layout.scrollable_form, parent, false);
    if (attachToParent) {
      // With attachToParent true the caller must pass a non-null parent; addView appends root
      // after parent's existing children.
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while root is
    // already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ScrollableFormBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the missing view, which is what
    // the message reports.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.submit_button;
      PPLoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.hint_view;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      PPLoadingButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All ten lookups have succeeded by this point; rootView must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ScrollableFormBinding((LinearLayout) rootView, appBar, submitButton, topDivider, bottomDivider, messageView, scrollView, hintView, cancelButton, backButton, toolbar);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
