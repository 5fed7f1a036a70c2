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

/**
 * Most views are optional across layout variants; only the root, bottom divider and icon are
 * always present.
 */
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
   * Nested binding for the included header section; may be null.
   */
  @Nullable
  public final SectionBinding headerBinding;

  @Nullable
  public final PPLoadingButton loadingButton;

  @Nullable
  public final RecyclerView secondRecyclerView;

  /**
   * Caller supplies views already looked up; nullable ones may be missing.
   */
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
}
