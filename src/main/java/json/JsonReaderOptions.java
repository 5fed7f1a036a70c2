package json;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the toolbar the quiz screen includes: its root and the button that leaves the quiz.
 */
public final class JsonReaderOptions implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView exitButton;

  public JsonReaderOptions(@NonNull View rootView, @NonNull ImageView exitButton) {
    this.rootView = rootView;
    this.exitButton = exitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
