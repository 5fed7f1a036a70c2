/*
 * Navigation action that carries the answered count, total question count and exam mode for a
 * quit-quiz dialog.
 */
package takequiz

import app.model.QuizMode as ExamMode

data class ShowQuitQuizDialog(
    val questionsAnswered: Int,
    val totalQuestions: Int,
    val examMode: ExamMode
) : NavigationAction()
