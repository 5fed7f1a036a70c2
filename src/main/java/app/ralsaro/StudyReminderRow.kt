/*
 * Carries everything one reminder row displays: title and subtitle, checked and enabled state, the
 * per-day selection map, time text, optional message, exam countdown, exam date with an error
 * flag, and whether interaction is allowed. As a data class it compares by every field.
 */
package app.ralsaro

import androidx.annotation.StringRes
import app.model.DayOfWeek2
import com.cyriro.android.util.AccessibleText

data class StudyReminderRow(
  val reminderType: ReminderType,
  @StringRes val titleRes: Int,
  val subtitleText: AccessibleText,
  val isEnabled: Boolean,
  val isChecked: Boolean,
  @StringRes val daySelectionHeaderA11yTextRes: Int,
  val dayOfWeekSelections: Map<DayOfWeek2, Boolean>,
  @StringRes val timeHeadingA11yTextRes: Int,
  val timeText: AccessibleText,
  val showMessageField: Boolean,
  val message: String?,
  val showExamCountdown: Boolean,
  val examCountdownIsEnabled: Boolean,
  val examDateText: AccessibleText,
  val showExamDateError: Boolean,
  val userInteractionIsEnabled: Boolean,
) {
  companion object {
    internal val ROW_CONFIG = quiz.results.QuizResultsDiffCallback<StudyReminderRow>(3)
  }
}
