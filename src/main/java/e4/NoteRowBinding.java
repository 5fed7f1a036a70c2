/*
 * Holds the views of one text-field row so callers reach them as fields. The constructor only
 * stores the references it is given, and getRoot hands back the outer LinearLayout.
 */
package e4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.android.R;

/**
 * Binding of view_input_field, the label, footer and input of PPTextField.
 */
public final class NoteRowBinding implements ViewBinding {
  /**
   * Private and reached solely through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView footer;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  public NoteRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView label,
      @NonNull TextView footer,
      @NonNull LinearLayout footerContainer,
      @NonNull TextInputEditText editText,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.label = label;
    this.footer = footer;
    this.footerContainer = footerContainer;
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The same LinearLayout passed to the constructor, never re-created.
    return rootView;
  }

}
