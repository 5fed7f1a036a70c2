package quiz.results

/**
 * Maps a tab position to its filter and forwards the tapped row together with that tab.
 */
public class FilterClickListener(private val viewModel: QuizResultsAdapter, private val filterType: Int) : (Selection) -> Unit {

    override fun invoke(selection: Selection) {
        // Positions are 0 all, 1 correct, 2 incorrect; every other value counts as flagged.
        val selectedTabViewState = when (filterType) {
            0 -> {
                ActionSetQuizCount.ALL
            }
            1 -> {
                ActionSetQuizCount.CORRECT
            }
            2 -> {
                ActionSetQuizCount.INCORRECT
            }
            else -> {
                ActionSetQuizCount.FLAGGED
            }
        }
        viewModel.selectionStore.accept(
            QuestionRowSelectionAndTab(
                selection,
                selectedTabViewState
            )
        )
    }
}
