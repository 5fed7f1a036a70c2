/*
 * Bundles a question row selection with a review tab, as QuestionTapped carries.
 */
package quiz.results

data class QuestionRowSelectionAndTab(
    val selection: QuestionRowSelection,
    val tab: ReviewTab
)
