/*
 * An AnswerCard variant that groups a titled list of matrix radio buttons with a card-level answer
 * icon and content description.
 */
package answers

data class MatrixRadioAnswerCard(
  val title: String,
  val subtitle: String,
  val radioButtons: ArrayList<MatrixRadioButton>,
  val answerIcon: AnswerIcon,
  val answerIconIsVisible: Boolean,
  val cardContentDescription: String
) : AnswerCard()
