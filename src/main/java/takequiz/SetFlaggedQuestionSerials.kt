/*
 * A QuizAction carrying the list of flagged question serial strings.
 */
package takequiz

data class SetFlaggedQuestionSerials(
    val serials: List<String>
) : QuizAction()
