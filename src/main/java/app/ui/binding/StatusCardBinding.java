package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.cyriro.android.study.TagView;
import com.cyriro.android.widget.BarChartView;
import com.cyriro.android.widget.BorderedCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by three layouts; {@link #variant} tells which constructor filled the fields.
 */
public final class StatusCardBinding implements ViewBinding {
  /**
   * 0, 1 or 2 according to the constructor used; field meaning differs per variant.
   */
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @Nullable
  public final View firstDivider;

  @Nullable
  public final View secondDivider;

  @Nullable
  public final View thirdDivider;

  @Nullable
  public final View fourthDivider;

  @Nullable
  public final TextView captionText;

  @Nullable
  public final View fifthDivider;

  @Nullable
  public final View sixthDivider;

  /**
   * Variant 0 roots at a bordered card; fields named divider hold images or views of other kinds
   * here.
   */
  public StatusCardBinding(BorderedCardView rootView, TextView titleText, TextView subtitleText,
      TextView valueText, ImageView thirdDivider, ImageView fourthDivider,
      ImageView fifthDivider, BorderedCardView firstDivider, ImageView sixthDivider,
      TextView captionText, TextView secondDivider) {
    this.variant = 0;
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.fifthDivider = fifthDivider;
    this.firstDivider = firstDivider;
    this.sixthDivider = sixthDivider;
    this.captionText = captionText;
    this.secondDivider = secondDivider;
  }

  /**
   * Variant 1 roots at a constraint layout; the divider fields hold buttons, a group and a tag.
   */
  public StatusCardBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText,
      TextView valueText, Button firstDivider, View secondDivider, Group thirdDivider,
      TagView fourthDivider, TextView captionText, Button fifthDivider, View sixthDivider) {
    this.variant = 1;
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.captionText = captionText;
    this.fifthDivider = fifthDivider;
    this.sixthDivider = sixthDivider;
  }

  /**
   * Variant 2 does not keep the toggle button; the first divider field holds the bar chart.
   */
  public StatusCardBinding(ConstraintLayout rootView, TextView titleText,
      BarChartView firstDivider, View secondDivider, View thirdDivider, View fourthDivider,
      View fifthDivider, Group sixthDivider, TextView subtitleText, TextView valueText,
      TextView captionText, ToggleButton toggleButton) {
    this.variant = 2;
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.fifthDivider = fifthDivider;
    this.sixthDivider = sixthDivider;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The cast matches the root type stored by the constructor that set the variant.
    switch (variant) {
      case 0:
        return (BorderedCardView) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }
}
