/*
 * A TakeQuizEvent carrying the Quiz and whether it has already been submitted.
 */
package takequiz

import com.cyriro.android.api.common.Quiz

data class SubmitTapped(
    val quiz: Quiz,
    val hasSubmittedQuiz: Boolean
) : TakeQuizEvent()
