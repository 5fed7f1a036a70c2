/*
 * Consumes a value whose expected type depends on index. Index 0 expects an OpenTakeQuiz and
 * launches take-quiz with its parameters; any other index expects a QuizSelection and opens it.
 * Either cast throws if a value of another type arrives.
 */
package app.home

import com.cyriro.android.takequiz.TakeQuizParams
import io.reactivex.rxjava3.functions.Consumer

class TakeQuizHandler(val homeViewModel: HomeViewModel, val studyViewModel: StudyViewModel, val index: Int) :
    Consumer<Any> {

    override fun accept(t: Any) {
        when (index) {
            0 -> {
                val takeQuizParams: TakeQuizParams = (t as OpenTakeQuiz).takeQuizParams
                homeViewModel.launchTakeQuiz(takeQuizParams, studyViewModel)
            }
            else -> HomeViewModel.openSelection(homeViewModel, t as QuizSelection, studyViewModel)
        }
    }
}
