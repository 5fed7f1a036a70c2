/*
 * Immutable snapshot of everything the take-quiz screen renders, from pager position to the
 * keyword definition panel.
 */
package takequiz

import questiongrid.QuestionGridSheetState

data class TakeQuizViewState(
    val viewPagerCurrentItem: Int,
    val headerState: HeaderState,
    val questionViewStates: List<Any>,
    val submitButtonState: SubmitButtonState?,
    val footerState: FooterState,
    val questionGridSheetViewState: QuestionGridSheetState,
    val keywordDefinitionViewState: KeywordDefinitionViewState
)
