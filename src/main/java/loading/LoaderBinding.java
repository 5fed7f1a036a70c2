/*
 * Inflates the empty flagged-tab layout and casts its root to LinearLayout, so a layout with any
 * other top view throws ClassCastException here.
 */
package loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the question grid's first empty-tab message (no flagged questions); it keeps
 * only its root.
 */
public final class LoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LoaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Passing false leaves attaching to the caller, such as a RecyclerView, while parent still
    // supplies the root's layout params.
    View root = inflater.inflate(com.cyriro.android.R.layout.question_grid_empty_flagged, parent, false);
    return new LoaderBinding((LinearLayout) root);
  }
}
