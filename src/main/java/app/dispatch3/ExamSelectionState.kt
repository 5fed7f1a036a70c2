package app.dispatch3

/**
 * State of the exam tap: idle, resolving, or resolved to a path.
 */
sealed class ExamSelectionState {
  object Idle : ExamSelectionState()

  object Loading : ExamSelectionState()
}
