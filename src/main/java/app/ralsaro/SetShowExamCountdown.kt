/*
 * ReminderAction toggling the exam countdown flag for one ReminderType.
 */
package app.ralsaro

data class SetShowExamCountdown(val type: ReminderType, val enabled: Boolean) : ReminderAction()
