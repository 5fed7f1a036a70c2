package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Holds references to a ConstraintLayout root and its two buttons. It offers no lookup of its own,
 * so the caller must supply all three views.
 */
public final class TwoButtonLayoutBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout root;
  public final MaterialButton primaryButton;
  public final Button secondaryButton;

  public TwoButtonLayoutBinding(ConstraintLayout root, MaterialButton primaryButton,
      Button secondaryButton) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  public View getRoot() { return root; }
}
