/*
 * Holds one reminder's settings and derives from them whether it can be scheduled and the English
 * names of the selected days.
 */
package app.sync

import app.model.DayOfWeek
import java.time.LocalTime

data class ReminderPreferences(
    val isEnabled: Boolean,
    val daySelections: Map<DayOfWeek, Boolean>,
    val time: LocalTime?,
    val customMessage: String,
    val showExamCountdown: Boolean,
) {
    /**
     * Requires at least one day marked true and a set time; isEnabled plays no part in this check.
     */
    val isScheduled: Boolean
        get() = this.daySelections.isNotEmpty() && this.daySelections.any { it.value } && this.time != null

    /**
     * Names follow enum ordinal order rather than map order, e.g. Friday and Monday selected give
     * ["Monday", "Friday"].
     */
    val selectedDayNames: Array<String>
        get() = this.daySelections
            .filter { it.value }
            .keys
            .sortedBy { it.ordinal }
            .map {
                when (it) {
                    DayOfWeek.SUNDAY -> "Sunday"
                    DayOfWeek.MONDAY -> "Monday"
                    DayOfWeek.TUESDAY -> "Tuesday"
                    DayOfWeek.WEDNESDAY -> "Wednesday"
                    DayOfWeek.THURSDAY -> "Thursday"
                    DayOfWeek.FRIDAY -> "Friday"
                    DayOfWeek.SATURDAY -> "Saturday"
                }
            }
            .toTypedArray()
}
