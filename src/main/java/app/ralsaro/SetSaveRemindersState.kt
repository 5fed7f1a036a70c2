/*
 * ReminderAction carrying a new SaveRemindersState for the State.
 */
package app.ralsaro

data class SetSaveRemindersState(val state: SaveRemindersState) : ReminderAction()
