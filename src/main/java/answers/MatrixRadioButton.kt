/*
 * Describes one matrix radio option: its choice, checked state, strike-through flag, text color
 * resource and accessibility description.
 */
package answers

import com.cyriro.android.api.common.Choice

data class MatrixRadioButton(
  val answerChoice: Choice,
  val isChecked: Boolean,
  val strikeThroughAnswer: Boolean,
  val answerTextColorRes: Int,
  val contentDescription: String
)
