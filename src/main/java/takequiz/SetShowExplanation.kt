/*
 * A QuizAction that shows or hides the explanation for one question serial.
 */
package takequiz

data class SetShowExplanation(
    val serial: String,
    val show: Boolean
) : QuizAction()
