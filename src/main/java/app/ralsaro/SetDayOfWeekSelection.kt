/*
 * Action carrying one day's checked state for one reminder type.
 */
package app.ralsaro

import app.model.DayOfWeek

data class SetDayOfWeekSelection(val type: ReminderType, val dayOfWeek: DayOfWeek, val isChecked: Boolean) : ReminderAction()
