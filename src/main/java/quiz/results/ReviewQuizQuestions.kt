/*
 * Quiz event carrying the TakeQuizParams used to open the question review.
 */
package quiz.results

import com.cyriro.android.takequiz.TakeQuizParams

data class ReviewQuizQuestions(
    val params: TakeQuizParams
) : QuizEvent()
