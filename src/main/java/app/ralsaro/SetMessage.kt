/*
 * ReminderAction carrying the message text for one ReminderType.
 */
package app.ralsaro

data class SetMessage(val type: ReminderType, val message: String) : ReminderAction()
