/*
 * Binds a page made of a list between a top and a bottom divider, held in a FrameLayout. The
 * constructor is private, so bind is the only way to build it. bind finds the three children in
 * turn and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;
import com.cyriro.android.R;

/**
 * View binding of layout 0x7f0d0099 (the subject page of the Level Up setup: a list between two dividers).
 */
public final class NoteRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topDivider;

  private NoteRowBinding(@NonNull FrameLayout rootView, @NonNull View bottomDivider,
      @NonNull RecyclerView recyclerView, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.recyclerView = recyclerView;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteRowBinding bind(@NonNull View rootView) {
    // Each lookup nests inside the previous success, so id stays at the first view not found: with
    // bottomDivider and recyclerView present but no topDivider, the message names topDivider.
    int id = R.id.bottomDivider;
    View bottomDivider = ViewBindings.findChildViewById(rootView, id);
    if (bottomDivider != null) {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        id = R.id.topDivider;
        View topDivider = ViewBindings.findChildViewById(rootView, id);
        if (topDivider != null) {
          // rootView must itself be a FrameLayout, or the cast throws.
          return new NoteRowBinding((FrameLayout) rootView, bottomDivider, recyclerView, topDivider);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
