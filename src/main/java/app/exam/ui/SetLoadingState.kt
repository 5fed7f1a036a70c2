/*
 * An exam event that wraps a loading, success or failure action.
 */
package app.exam.ui

data class SetLoadingState(
  val loadingState: SettingsAction
) : ExamEvent()
