package quiz.results

/**
 * Tabs of the question lists on the review tab and the quiz results; the order is the tabs' order
 * on screen.
 */
enum class ReviewTab {
    ALL,
    FLAGGED,
    INCORRECT,
    CORRECT
}
