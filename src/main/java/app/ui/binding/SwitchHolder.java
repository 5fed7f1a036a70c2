/*
 * Binds a scrolling page placed between a top and a bottom divider inside a FrameLayout. The
 * private constructor leaves bind as the only way to build it. bind finds each of the three
 * children in turn and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.core.widget.NestedScrollView;
import com.cyriro.android.R;

/**
 * View binding of layout 0x7f0d009c (a scrolling page of the Level Up setup between two dividers).
 */
public final class SwitchHolder implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View topDivider;

  private SwitchHolder(@NonNull FrameLayout rootView, @NonNull View bottomDivider,
      @NonNull NestedScrollView scrollView, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.scrollView = scrollView;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchHolder bind(@NonNull View rootView) {
    // The nested checks keep id at the first view not found: if only scrollView is absent,
    // topDivider is never looked up and the message names scrollView.
    int id = R.id.bottomDivider;
    View bottomDivider = ViewBindings.findChildViewById(rootView, id);
    if (bottomDivider != null) {
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView != null) {
        id = R.id.topDivider;
        View topDivider = ViewBindings.findChildViewById(rootView, id);
        if (topDivider != null) {
          // The cast requires rootView to be a FrameLayout.
          return new SwitchHolder((FrameLayout) rootView, bottomDivider, scrollView, topDivider);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
