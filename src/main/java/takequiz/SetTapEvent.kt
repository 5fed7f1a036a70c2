/*
 * Quiz action that wraps a TakeQuizEvent so it can reach viewModel.reduce through TakeQuizReducer.
 */
package takequiz

internal data class SetTapEvent(val tapEvent: TakeQuizEvent) : QuizAction()
