package app.ui.binding;

import android.view.LayoutInflater;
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

import com.cyriro.android.R;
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
   * Variant 2 only: the switch between the chart and its text description.
   */
  public ToggleButton showAverageToggle;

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
   * Variant 2 keeps the toggle button as showAverageToggle; the first divider field holds the bar
   * chart.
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
    this.showAverageToggle = toggleButton;
  }

  /**
   * Variant 2 from layout view_quiz_scores (the quiz scores card content).
   */
  @NonNull
  public static StatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_quiz_scores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new StatusCardBinding((ConstraintLayout) root,
        root.findViewById(R.id.quiz_scores_center_date),
        root.findViewById(R.id.quiz_scores_chart),
        root.findViewById(R.id.quiz_scores_line_top),
        root.findViewById(R.id.quiz_scores_line_middle),
        root.findViewById(R.id.quiz_scores_line_bottom),
        root.findViewById(R.id.quiz_scores_axis),
        root.findViewById(R.id.quiz_scores_chart_group),
        root.findViewById(R.id.quiz_scores_end_date),
        root.findViewById(R.id.quiz_scores_text_description),
        root.findViewById(R.id.quiz_scores_start_date),
        root.findViewById(R.id.quiz_scores_show_average));
  }

  // The names the users of these layouts read: the stats quiz history row (variant 0) and the
  // quiz scores card (variant 2).

  /** The card (variant 0), the bar chart (variant 2). */
  public View getTarget() {
    return firstDivider;
  }

  /** The quiz mode icon (variant 0). */
  public View getCenterDivider() {
    return thirdDivider;
  }

  /** The quiz mode name (variant 0), the text description (variant 2). */
  @NonNull
  public TextView getLocationText() {
    return valueText;
  }

  /** The perfect score mark (variant 0), the start date (variant 2). */
  public TextView getStartLeftDivider() {
    return captionText;
  }

  /** The locked icon (variant 0). */
  public View getStartRightDivider() {
    return fourthDivider;
  }

  /** The correct question-of-the-day icon (variant 0). */
  public View getCenterLeftDivider() {
    return fifthDivider;
  }

  /** The incorrect question-of-the-day icon (variant 0). */
  public View getCenterRightDivider() {
    return sixthDivider;
  }

  /** The score (variant 0). */
  public View getCenterRightText() {
    return secondDivider;
  }

  /** The chart's text description (variant 2). */
  @NonNull
  public TextView getTextDescription() {
    return valueText;
  }

  /** The chart with its axis and lines (variant 2). */
  public View getChartGroup() {
    return sixthDivider;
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
