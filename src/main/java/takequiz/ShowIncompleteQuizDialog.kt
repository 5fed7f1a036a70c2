/*
 * Effect carrying the quiz mode with answered and total question counts.
 */
package takequiz

import app.model.QuizMode

data class ShowIncompleteQuizDialog(
    val mode: QuizMode,
    val questionsAnswered: Int,
    val totalQuestions: Int
) : TakeQuizEffect()
