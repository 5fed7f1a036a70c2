/*
 * Wraps one subject row and its checkbox; bind finds the checkbox under the row and throws when it
 * is absent.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.checkbox.MaterialCheckBox;

/** Views of one subject row (layout select_subject_item): the row and its checkbox. */
public final class SelectSubjectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The checkbox is exposed under the name image.
   */
  @NonNull
  public final MaterialCheckBox image;

  public SelectSubjectItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCheckBox image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSubjectItemBinding bind(@NonNull View rootView) {
    // Plain findViewById checks rootView itself before its children, so a root carrying this id
    // would be returned as the checkbox.
    MaterialCheckBox checkBox = rootView.findViewById(com.cyriro.android.R.id.select_subject_checkbox);
    if (checkBox == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.cyriro.android.R.id.select_subject_checkbox));
    }
    // The row must be a ConstraintLayout, or the cast throws.
    return new SelectSubjectItemBinding((ConstraintLayout) rootView, checkBox);
  }
}
