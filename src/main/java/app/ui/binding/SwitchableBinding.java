package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by two layouts; {@link #variant} tells which one was bound.
 */
public final class SwitchableBinding implements ViewBinding {
  /**
   * 0 or another value; both variants currently use the same root.
   */
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView messageText;

  public SwitchableBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView messageText, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.divider = divider;
    this.messageText = messageText;
  }

  /** The row's root, as the comparison table's rows name it. */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every branch returns the same root view.
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
