/*
 * A QuizAction carrying a single TakeQuizLoadingState value to apply.
 */
package takequiz

data class SetLoadingState(
    val state: TakeQuizLoadingState
) : QuizAction()
