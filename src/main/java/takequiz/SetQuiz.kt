/*
 * A QuizAction whose only payload is the Quiz to set.
 */
package takequiz

import com.cyriro.android.api.common.Quiz

data class SetQuiz(
    val quiz: Quiz
) : QuizAction()
