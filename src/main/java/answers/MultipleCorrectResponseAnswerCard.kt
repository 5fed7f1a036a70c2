/*
 * An AnswerCard variant for one option of a multiple-correct-response question, with separate
 * correct and incorrect icon flags, border, card tint, checked flag, optional checkbox state,
 * colors, strike-through and accessibility description.
 */
package answers

import com.cyriro.android.api.common.Choice

data class MultipleCorrectResponseAnswerCard(
  val answerChoice: Choice,
  val correctIconIsVisible: Boolean,
  val incorrectIconIsVisible: Boolean,
  val borderIsVisible: Boolean,
  val isChecked: Boolean,
  val cardTintRes: Int,
  val checkBoxBackgroundTintColorRes: Int,
  val answerTextColorRes: Int,
  val strikeThroughAnswer: Boolean,
  val cardContentDescription: String,
  val checkboxState: CheckboxState?,
  val checkboxBorderColor: Int,
  val checkMarkColor: Int
) : AnswerCard()
