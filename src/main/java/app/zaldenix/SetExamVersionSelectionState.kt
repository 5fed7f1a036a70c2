/*
 * An action that replaces the screen's selection status with the given ReminderStatus.
 */
package app.zaldenix

data class SetExamVersionSelectionState(
  val state: ReminderStatus
) : ActionSetTheme()
