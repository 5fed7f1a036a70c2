package exam.selection

/**
 * One-off effects of the switch-exam sheet.
 */
sealed class ExamSelectionScreenCallbacks
