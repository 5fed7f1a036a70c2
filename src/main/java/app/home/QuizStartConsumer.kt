/*
 * Consumes a stream value chosen by kind. With 0 it casts the value to TakeQuizParams and
 * navigates to take the quiz. With any other kind it treats the value as a Mode and passes it to
 * StudyTabPresenter.handleSelection.
 */
package app.home

import io.reactivex.rxjava3.functions.Consumer as ActionConsumer
import com.cyriro.android.takequiz.TakeQuizParams

class QuizStartConsumer(
    val presenter: StudyTabPresenter,
    val viewModel: HomeViewModel,
    val kind: Int,
) : ActionConsumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val params = value as TakeQuizParams
                presenter.navigateToTakeQuiz(params, viewModel)
            }
            else -> {
                val quizSelection = value as Mode
                StudyTabPresenter.handleSelection(presenter, quizSelection, viewModel)
            }
        }
    }
}
