package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cyriro.android.widget.GaugeView;
import com.cyriro.android.widget.StateSavingMotionLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Many fields are nullable because they appear only in some variants of the layout.
 */
public final class GaugeStatsBinding implements ViewBinding {
  @NonNull
  public final StateSavingMotionLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @Nullable
  public final MaterialButton actionButton;

  @Nullable
  public final ImageView badgeIcon;

  @Nullable
  public final View dividerTop;

  @Nullable
  public final View dividerBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @Nullable
  public final TextView subtitleText;

  @Nullable
  public final View sectionDivider;

  @Nullable
  public final TextView sectionText;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView footerText;

  @Nullable
  public final TextView percentText;

  @NonNull
  public final GaugeView gaugeView;

  @NonNull
  public final TextView statusText;

  /**
   * Nullable arguments are absent in some layout variants; non-null ones are present in every
   * variant.
   */
  public GaugeStatsBinding(@NonNull StateSavingMotionLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText, @Nullable MaterialButton actionButton,
      @Nullable ImageView badgeIcon, @Nullable View dividerTop, @Nullable View dividerBottom,
      @NonNull RecyclerView recyclerView, @Nullable TextView subtitleText,
      @Nullable View sectionDivider, @Nullable TextView sectionText, @NonNull View footerDivider,
      @NonNull TextView footerText, @Nullable TextView percentText, @NonNull GaugeView gaugeView,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.badgeIcon = badgeIcon;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.sectionDivider = sectionDivider;
    this.sectionText = sectionText;
    this.footerDivider = footerDivider;
    this.footerText = footerText;
    this.percentText = percentText;
    this.gaugeView = gaugeView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
