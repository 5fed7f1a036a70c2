/*
 * Tags a question-row selection with the review tab that filterType names, and pushes the pair
 * onto the adapter's selectionStore.
 */
package quiz.results

internal class FilterClickListener(private val viewModel: QuizResultsAdapter, private val filterType: Int) : (QuestionRowSelection) -> Unit {

    override fun invoke(selection: QuestionRowSelection) {
        val selectedTabViewState = when (filterType) {
            0 -> {
                ReviewTab.ALL
            }
            1 -> {
                ReviewTab.CORRECT
            }
            2 -> {
                ReviewTab.INCORRECT
            }
            else -> {
                ReviewTab.FLAGGED
            }
        }
        viewModel.selectionStore.onNext(
            QuestionRowSelectionAndTab(
                selection,
                selectedTabViewState
            )
        )
    }
}
