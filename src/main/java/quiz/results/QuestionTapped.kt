package quiz.results

/**
 * Event raised when a question row is tapped, carrying the selection and tab to open.
 */
data class QuestionTapped(val selectionAndTab: QuestionRowSelectionAndTab): Event()
