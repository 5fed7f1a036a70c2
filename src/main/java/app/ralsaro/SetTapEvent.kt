/*
 * ReminderAction carrying a TapEvent, the value the picker mappers branch on.
 */
package app.ralsaro

data class SetTapEvent(val event: TapEvent) : ReminderAction()
