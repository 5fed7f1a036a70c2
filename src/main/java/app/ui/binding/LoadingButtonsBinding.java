/*
 * Binds the loading_buttons layout under a ConstraintLayout root. Only the loading button is
 * required. The primary MaterialButton and the plain secondary Button are stored as found,
 * possibly null, and a missing loading button raises a NullPointerException with its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.cyriro.android.widget.PPLoadingButton;

import androidx.viewbinding.ViewBinding;

public final class LoadingButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @Nullable
  public final MaterialButton primaryButton;

  @Nullable
  public final Button secondaryButton;

  @NonNull
  public final PPLoadingButton loadingButton;

  public LoadingButtonsBinding(@NonNull ConstraintLayout rootView,
      @Nullable MaterialButton primaryButton, @Nullable Button secondaryButton,
      @NonNull PPLoadingButton loadingButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.loadingButton = loadingButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false keeps the root detached. The flag is honoured by the
    // addView below, which throws if parent is null.
    View root = inflater.inflate(R.layout.loading_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primary_button;
      // No check follows: a layout without this button leaves the field null, and id is
      // overwritten before it could be reported.
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.loading_button;
      PPLoadingButton loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      // Reached only when the loading button was found. The root must be a ConstraintLayout or the
      // cast throws.
      return new LoadingButtonsBinding((ConstraintLayout) rootView, primaryButton, secondaryButton, loadingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
