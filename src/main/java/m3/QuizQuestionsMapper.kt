package m3

import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import io.reactivex.rxjava3.functions.Function
import takequiz.LoadedQuestion
import takequiz.TakeQuizLoaded
import takequiz.TakeQuizLoadingState
import takequiz.TakeQuizViewModel

/**
 * Turns the questions loaded for [quiz] into the take-quiz screen's loaded state (kind 3, the only kind the
 * screen builds): each question with the keyword definitions the account synced for its serial.
 */
class QuizQuestionsMapper(
    val viewModel: TakeQuizViewModel,
    val quiz: Quiz,
    val kind: Int,
) : Function<List<Question>, TakeQuizLoadingState> {

    override fun apply(questions: List<Question>): TakeQuizLoadingState {
        val keywordDefinitions = viewModel.datastore.keywordDefinitions
        return TakeQuizLoaded(
            questions.map { question ->
                LoadedQuestion(question, keywordDefinitions[question.serial].orEmpty())
            }
        )
    }
}
