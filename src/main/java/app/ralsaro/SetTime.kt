/*
 * ReminderAction carrying a picked time for one ReminderType, built by TimePickedMapper.
 */
package app.ralsaro

import java.time.LocalTime

data class SetTime(val type: ReminderType, val time: LocalTime) : ReminderAction()
