/*
 * An AnswerCard variant that groups a titled list of matrix checkboxes with a card-level answer
 * icon and content description.
 */
package answers

data class MatrixCheckboxAnswerCard(
  val title: String,
  val subtitle: String,
  val checkboxes: ArrayList<MatrixCheckbox>,
  val answerIcon: AnswerIcon,
  val answerIconIsVisible: Boolean,
  val cardContentDescription: String
) : AnswerCard()
