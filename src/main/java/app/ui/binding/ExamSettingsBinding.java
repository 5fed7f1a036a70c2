/*
 * Holds the exam-settings header's views as public final fields, filled by a constructor that
 * takes every view in field order. Nothing here looks views up or checks them, so whoever builds
 * it must pass the right ones. The header binding is kept as a plain Object, and getRoot returns
 * the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.cyriro.android.widget.CalendarView;

/**
 * The exam-settings header of the quiz-select screen (CardGridBinding's examSettings): the exam
 * date calendar, two label/value rows with their groups and dividers, the title row and the
 * section header, which the screen builds as its own binding and reads back through
 * {@link #headerBinding}.
 */
public final class ExamSettingsBinding implements ViewBinding {
  /**
   * The root is public here, so callers can reach it as a ConstraintLayout without going through
   * getRoot's View type.
   */
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final CalendarView calendarView;
  /**
   * A ConstraintLayout Group sets the visibility of the views it references; the layout, not this
   * class, decides which views those are.
   */
  @NonNull public final Group firstGroup;
  @NonNull public final View firstDivider;
  @NonNull public final TextView firstLabel;
  @NonNull public final TextView firstValue;
  @NonNull public final View secondDivider;
  @NonNull public final View thirdDivider;
  @NonNull public final TextView secondLabel;
  @NonNull public final TextView secondValue;
  @NonNull public final Group secondGroup;
  @NonNull public final View fourthDivider;
  @NonNull public final TextView thirdLabel;
  @NonNull public final View fifthDivider;
  @NonNull public final TextView titleView;
  @NonNull public final ImageView iconView;
  /** The section header's binding; the screen casts it to the class it built it with. */
  @NonNull public final Object headerBinding;
  @NonNull public final TextView subtitleView;
  @NonNull public final ToggleButton toggleButton;
  @NonNull public final View bottomDivider;

  /**
   * Parameters follow field order exactly. Many share a type (View, TextView), so swapping two
   * arguments still compiles and binds the wrong view to a field.
   */
  public ExamSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull CalendarView calendarView,
      @NonNull Group firstGroup, @NonNull View firstDivider, @NonNull TextView firstLabel,
      @NonNull TextView firstValue, @NonNull View secondDivider, @NonNull View thirdDivider,
      @NonNull TextView secondLabel, @NonNull TextView secondValue, @NonNull Group secondGroup,
      @NonNull View fourthDivider, @NonNull TextView thirdLabel, @NonNull View fifthDivider,
      @NonNull TextView titleView, @NonNull ImageView iconView, @NonNull Object headerBinding,
      @NonNull TextView subtitleView, @NonNull ToggleButton toggleButton,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.firstGroup = firstGroup;
    this.firstDivider = firstDivider;
    this.firstLabel = firstLabel;
    this.firstValue = firstValue;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.secondLabel = secondLabel;
    this.secondValue = secondValue;
    this.secondGroup = secondGroup;
    this.fourthDivider = fourthDivider;
    this.thirdLabel = thirdLabel;
    this.fifthDivider = fifthDivider;
    this.titleView = titleView;
    this.iconView = iconView;
    this.headerBinding = headerBinding;
    this.subtitleView = subtitleView;
    this.toggleButton = toggleButton;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Returns the same ConstraintLayout as rootView, typed as View for the ViewBinding interface.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
