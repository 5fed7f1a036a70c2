package brilenia

import io.reactivex.rxjava3.functions.BiPredicate
import io.reactivex.rxjava3.functions.Function

class ViewStateMapper(
    val viewModel: BrileNiaViewModel
) : Function<Unit, Any>, BiPredicate<QuizState, QuizState> {
    override fun apply(t: Unit): Any = viewModel.createSettings(viewModel.currentState())

    /**
     * Two states match only when all four options and the selected subjects are equal; other
     * fields are ignored.
     */
    override fun test(left: QuizState, right: QuizState): Boolean {
        with(viewModel) {
            return left.firstOption == right.firstOption &&
                    left.secondOption == right.secondOption &&
                    left.thirdOption == right.thirdOption &&
                    left.fourthOption == right.fourthOption &&
                    left.selectedSubjects == right.selectedSubjects
        }
    }
}
