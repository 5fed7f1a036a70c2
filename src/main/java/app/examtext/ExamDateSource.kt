package app.examtext

import android.content.res.Resources
import app.common.CurrentDateTimeWrapper
import app.model.DayOfWeek2
import app.ralsaro.PeriodLabelFormatter
import app.ralsaro.ReminderType
import app.ralsaro.State
import app.ralsaro.StudyReminderRow
import com.cyriro.android.R
import com.cyriro.android.util.AccessibleText
import support.ResourceProvider
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Builds the reminder screen's rows (J43): the chosen days as spans of consecutive days, the time,
 * the study message and the exam date its countdown needs; the clock is the screen's.
 */
class ExamDateSource(
    private val resources: Resources,
    private val formatter: ResourceProvider,
    val currentDateTimeWrapper: CurrentDateTimeWrapper,
) {
    private val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

    fun buildReminderRow(state: State, type: ReminderType, enabled: Boolean): StudyReminderRow {
        val preferences = if (type == ReminderType.QOTD) state.qotdReminderPreferences else state.studyReminderPreferences
        val days = text(daysLabel(preferences.daySelections))
        val time = text(preferences.time?.format(timeFormatter) ?: resources.getString(R.string.reminder_no_time))
        val examDate = text(state.examDate?.format(formatter.yearDateFormatter) ?: resources.getString(R.string.reminder_no_exam_date))
        val isStudy = type == ReminderType.STUDY
        return StudyReminderRow(
            reminderType = type,
            titleRes = type.titleRes,
            subtitleText = days,
            isEnabled = enabled,
            isChecked = preferences.isEnabled,
            daySelectionHeaderA11yTextRes = R.string.reminder_days_header,
            dayOfWeekSelections = preferences.daySelections,
            timeHeadingA11yTextRes = R.string.reminder_time_header,
            timeText = time,
            showMessageField = isStudy && preferences.isEnabled,
            message = preferences.customMessage.takeIf { isStudy },
            showExamCountdown = isStudy && preferences.showExamCountdown,
            examCountdownIsEnabled = enabled && preferences.isEnabled,
            examDateText = examDate,
            // the countdown needs a date to count down to
            showExamDateError = isStudy && preferences.showExamCountdown && state.examDate == null,
            userInteractionIsEnabled = enabled,
        )
    }

    /** "Monday to Friday, Sunday": each run of consecutive chosen days named by its ends. */
    private fun daysLabel(selections: Map<DayOfWeek2, Boolean>): String {
        val runs = mutableListOf<MutableList<DayOfWeek2>>()
        DayOfWeek2.entries.filter { selections[it] == true }.forEach { day ->
            val last = runs.lastOrNull()
            if (last != null && last.last().ordinal + 1 == day.ordinal) last.add(day) else runs.add(mutableListOf(day))
        }
        if (runs.isEmpty()) return resources.getString(R.string.reminder_no_days)
        val label = PeriodLabelFormatter(formatter, 1)
        return runs.joinToString(", ") { label(it) }
    }

    private fun text(value: String) = AccessibleText(value, value)
}
