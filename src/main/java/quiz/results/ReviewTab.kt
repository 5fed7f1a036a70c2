package quiz.results

/**
 * Tabs of the question lists on the review tab and the quiz results; the order is the tabs' order
 * on screen.
 */
enum class ReviewTab(val emptyStateRow: EmptyStateRow) {
    ALL(AllQuestionsEmptyStateRow.INSTANCE),
    FLAGGED(LocalTimeState),
    INCORRECT(IncorrectQuestionsEmptyStateRow.INSTANCE),
    CORRECT(CorrectQuestionsEmptyStateRow.INSTANCE)
}
