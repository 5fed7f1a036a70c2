/*
 * View binding for the button_list layout. inflate builds the view tree without attaching it, adds
 * it to the parent when asked, then passes it to bind, which looks up each child by ID and stores
 * it in a final field. bind does no null checks: findViewById returns null for an ID that isn't in
 * the tree, and that null is stored as is.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cyriro.android.widget.PPLoadingButton;

import androidx.viewbinding.ViewBinding;
import app.coroutine.SectionBinding;

public final class ButtonListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @Nullable
  public final MaterialButton primaryButton;

  @Nullable
  public final MaterialButton secondaryButton;

  @Nullable
  public final RecyclerView recyclerView;

  @Nullable
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView iconView;

  @Nullable
  public final TextView titleText;

  /**
   * Always null when the binding is built through bind.
   */
  @Nullable
  public final SectionBinding headerBinding;

  @Nullable
  public final PPLoadingButton loadingButton;

  @Nullable
  public final RecyclerView secondRecyclerView;

  public ButtonListBinding(@NonNull ConstraintLayout rootView,
      @Nullable MaterialButton primaryButton, @Nullable MaterialButton secondaryButton,
      @Nullable RecyclerView recyclerView, @Nullable View topDivider, @NonNull View bottomDivider,
      @NonNull ImageView iconView, @Nullable TextView titleText,
      @Nullable SectionBinding headerBinding, @Nullable PPLoadingButton loadingButton,
      @Nullable RecyclerView secondRecyclerView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.recyclerView = recyclerView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.iconView = iconView;
    this.titleText = titleText;
    this.headerBinding = headerBinding;
    this.loadingButton = loadingButton;
    this.secondRecyclerView = secondRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates layout/button_list (the switch-exam sheet) and binds its views; it has no header section. */
  @NonNull
  public static ButtonListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply layout params while
    // the view stays detached; the explicit addView below attaches it only when asked.
    View root = inflater.inflate(com.cyriro.android.R.layout.button_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonListBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout or the cast throws ClassCastException. findViewById
    // searches the root and all its descendants.
    return new ButtonListBinding((ConstraintLayout) rootView,
        rootView.findViewById(com.cyriro.android.R.id.primary_button),
        rootView.findViewById(com.cyriro.android.R.id.secondary_button),
        rootView.findViewById(com.cyriro.android.R.id.recycler_view),
        rootView.findViewById(com.cyriro.android.R.id.top_divider),
        rootView.findViewById(com.cyriro.android.R.id.bottom_divider),
        rootView.findViewById(com.cyriro.android.R.id.icon_view),
        rootView.findViewById(com.cyriro.android.R.id.title_text),
        null,
        rootView.findViewById(com.cyriro.android.R.id.loading_button),
        rootView.findViewById(com.cyriro.android.R.id.second_recycler_view));
  }
}
