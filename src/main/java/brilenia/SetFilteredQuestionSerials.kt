/*
 * An action carrying a list of question serial numbers.
 */
package brilenia

data class SetFilteredQuestionSerials(val serials: List<Int>) : QuizAction()
