/*
 * Pairs the toggle's ConstraintLayout root with the TextWithCaret inside it. There is no bind or
 * inflate, so the creator finds both views and passes them to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.cyriro.android.widget.TextWithCaret;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.android.R;

/**
 * Binding of text_with_caret_toggle: the TextWithCaret that shows the toggle's text.
 */
public final class TextWithCaretToggleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextWithCaret contentView;

  public TextWithCaretToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextWithCaret contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  /**
   * Returned as View, so callers that need ConstraintLayout methods must cast.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
