/*
 * Binds a ConstraintLayout screen with a ViewPager2, a title, two MaterialButtons and a close
 * Button. The caller inflates the tree and passes its root to bind. bind looks the five children
 * up one after another and builds the binding only when every one is found; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

public final class PagerActionBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final MaterialButton primaryButton;

    @NonNull public final MaterialButton secondaryButton;

    @NonNull public final Button closeButton;

    @NonNull public final TextView titleText;

    @NonNull public final ViewPager2 pager;

    public PagerActionBinding(
        @NonNull ConstraintLayout root,
        @NonNull MaterialButton primaryButton,
        @NonNull MaterialButton secondaryButton,
        @NonNull Button closeButton,
        @NonNull TextView titleText,
        @NonNull ViewPager2 pager) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.pager = pager;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }

  @NonNull
  public static PagerActionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out to the throw below, skipping the remaining lookups
    // and the constructor. id keeps the one that failed; for example, a missing close_button is
    // reported even when pager is also missing.
    missingId: {
      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The pager is looked up last, so the ViewPager2 is required even when every button and the
      // title are present.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all five finds, so a root of the wrong class throws
      // ClassCastException here rather than NullPointerException.
      return new PagerActionBinding((ConstraintLayout) rootView, primaryButton, secondaryButton, closeButton, titleText, pager);
    }
    // Only a break reaches this line. id then names the single lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
