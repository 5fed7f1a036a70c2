/*
 * A QuizAction that shows or hides the passage for one question serial.
 */
package takequiz

data class SetShowPassage(
        val serial: String,
        val show: Boolean
) : QuizAction()
