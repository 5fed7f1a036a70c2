/*
 * Holds the root, caret image and label of a text-with-caret view. It has only a constructor and
 * getRoot, so whoever creates it must find the views and pass them in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.android.R;

/**
 * Binding of text_with_caret: the caret image and its label.
 */
public final class TextWithCaretBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  /**
   * Takes the views as given, without checking that image and label sit under rootView.
   */
  public TextWithCaretBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
