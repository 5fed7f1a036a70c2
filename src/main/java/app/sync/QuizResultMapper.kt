/*
 * Maps a record-quiz response to the quiz in its result, for use as an RxJava map step.
 */
package app.sync

import app.model.QuizMode
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.response.RecordQuizResponse
import io.reactivex.rxjava3.functions.Function

/**
 * Gives the quiz as the server recorded it.
 */
class QuizResultMapper(
    val repository: AccountManager,
    val quizMode: QuizMode,
    val answers: List<*>,
    val retryCount: Int
) : Function<RecordQuizResponse, Quiz> {
    override fun apply(t: RecordQuizResponse): Quiz = t.result.quiz
}
