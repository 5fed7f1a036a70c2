package selectors

import takequiz.TakeQuizViewState

/**
 * Picks the part of the take-quiz view state that one screen part draws; [kind] selects it: 21 the question grid
 * sheet, 22 the current page, 23 the header, any other value the footer.
 */
class StateSelector(val kind: Int) : (Any) -> Any {
    override fun invoke(state: Any): Any {
        val viewState = state as TakeQuizViewState
        return when (kind) {
            21 -> viewState.questionGridSheetViewState
            22 -> viewState.viewPagerCurrentItem
            23 -> viewState.headerState
            else -> viewState.footerState
        }
    }
}
