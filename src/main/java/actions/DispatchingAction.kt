package actions

import app.ui.binding.TabbedListBinding
import quiz.results.QuestionRowSelection
import quiz.results.QuestionRowSelectionAndTab
import quiz.results.ReviewTab
import review.QuestionTapped
import review.ReviewView

/**
 * Row-click callback that [kind] selects; kind 4 is the review list's: the tapped row with the
 * tab selected in [a] (the review binding) goes to [b] (the review view) as a [QuestionTapped].
 * (app.compose.lambdas.DispatchLambda has the same kind 4 among library-internal kinds that
 * keep it out of the build.)
 */
class DispatchingAction(private val kind: Int, private val a: Any?, private val b: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            4 -> {
                val selectedTab = ReviewTab.entries[(a as TabbedListBinding).tabLayout.selectedTabPosition]
                (b as ReviewView).events.onNext(QuestionTapped(QuestionRowSelectionAndTab(p1 as QuestionRowSelection, selectedTab)))
            }
        }
    }
}
