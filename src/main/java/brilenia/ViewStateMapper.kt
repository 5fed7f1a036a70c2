/*
 * Serves the presenter in two roles. As a function, it maps a click to the view model's start
 * action for its current input. As a predicate, it treats two inputs as equal when their four
 * include filters and selected subjects match, ignoring every other field.
 */
package brilenia

import io.reactivex.rxjava3.functions.BiPredicate
import io.reactivex.rxjava3.functions.Function

class ViewStateMapper(
    val viewModel: BrileNiaViewModel
) : Function<Unit, Any>, BiPredicate<BrileNiaInput, BrileNiaInput> {
    override fun apply(t: Unit): Any = viewModel.startQuizAction(viewModel.currentState())

    override fun test(left: BrileNiaInput, right: BrileNiaInput): Boolean {
        with(viewModel) {
            return left.includeNew == right.includeNew &&
                    left.includeAnswered == right.includeAnswered &&
                    left.includeMissed == right.includeMissed &&
                    left.includeFlagged == right.includeFlagged &&
                    left.selectedSubjects == right.selectedSubjects
        }
    }
}
