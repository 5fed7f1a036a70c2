/*
 * Describes one checkbox in a matrix answer card: its choice, checked flag and optional checkbox
 * state, answer icon and its visibility, tint, check-mark, text and border colors, strike-through
 * flag and accessibility description.
 */
package answers

import com.cyriro.android.api.common.Choice

data class MatrixCheckbox(
  val answerChoice: Choice,
  val isChecked: Boolean,
  val checkboxState: CheckboxState?,
  val answerIcon: AnswerIcon,
  val answerIconIsVisible: Boolean,
  val checkBoxBackgroundTintColorRes: Int,
  val checkMarkColor: Int,
  val answerTextColorRes: Int,
  val checkboxBorderColor: Int,
  val strikeThroughAnswer: Boolean,
  val contentDescription: String
)
