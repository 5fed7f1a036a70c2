/*
 * Turns a start-button click into an intent from the current state: NoOp when there is no subject
 * or zero questions are selected, StartQuiz with the subject and count under premium access,
 * otherwise ShowUpgrade.
 */
package quiz

import io.reactivex.rxjava3.functions.Function
import app.ralrotec.WeakestSubjectRalroTecResult as SubjectRalroTec

internal class QuizStateMapper(
    private val viewModel: ConfigureWeakestSubjectQuizViewModel,
) : Function<Unit, QuizIntent> {

    override fun apply(t: Unit): QuizIntent {
        val state = viewModel.currentState()
        return state.subjectInfo?.subjectScore
            ?.subject
            ?.takeIf { state.selectedQuestionCount != 0 }
            ?.let {
                if (state.hasPremiumAccess) {
                    StartQuiz(SubjectRalroTec(it, state.selectedQuestionCount))
                } else ShowUpgrade
            } ?: NoOp
    }
}
