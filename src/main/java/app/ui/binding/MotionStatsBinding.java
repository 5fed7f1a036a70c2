/*
 * Holds the views of a stats screen rooted in a StateSavingMotionLayout: title, value and label
 * text, optional footer text, a spacer, dividers, an optional action button and a RecyclerView.
 * Building it only stores the given references, with no lookup and no null checks; getRoot hands
 * back the motion layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyriro.android.widget.StateSavingMotionLayout;

import androidx.viewbinding.ViewBinding;

public final class MotionStatsBinding implements ViewBinding {
  @NonNull
  public final StateSavingMotionLayout rootView;

  @Nullable
  public final View divider;

  @Nullable
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View footerDivider;

  @Nullable
  public final TextView footerText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Arguments are stored as given. titleText, valueText and labelText share a type, so passing
   * them in the wrong order still compiles but binds the wrong views.
   */
  public MotionStatsBinding(@NonNull StateSavingMotionLayout rootView, @Nullable View divider,
      @Nullable Button actionButton, @NonNull TextView titleText, @NonNull View spacer,
      @NonNull TextView valueText, @NonNull TextView labelText, @NonNull View footerDivider,
      @Nullable TextView footerText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.divider = divider;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.spacer = spacer;
    this.valueText = valueText;
    this.labelText = labelText;
    this.footerDivider = footerDivider;
    this.footerText = footerText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
