/*
 * ReminderAction turning one ReminderType's reminder on or off.
 */
package app.ralsaro

data class SetReminderIsEnabled(val type: ReminderType, val isEnabled: Boolean) : ReminderAction()
