/*
 * Quiz event carrying the TakeQuizParams needed to start a retake.
 */
package quiz.results

import com.cyriro.android.takequiz.TakeQuizParams

data class RetakeQuiz(
    val params: TakeQuizParams
) : QuizEvent()
