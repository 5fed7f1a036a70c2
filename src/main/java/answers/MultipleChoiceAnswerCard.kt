/*
 * An AnswerCard variant holding what is shown for one multiple-choice option: its choice, answer
 * icon, explanation toggle and content, border, community stat bar, text styling, selection flag
 * and accessibility description. Explanation text, image and reference are nullable, while the
 * stat percentage text and image URL prefix must always be given.
 */
package answers

import com.cyriro.android.api.common.Choice
import com.cyriro.android.api.common.ExamQuestionImage
import com.cyriro.android.util.AccessibleText

/**
 * isPulse defaults to false, but because imageUrlPrefix follows it, a caller that omits isPulse
 * must pass imageUrlPrefix by name.
 */
data class MultipleChoiceAnswerCard(
  val answerChoice: Choice,
  val answerIcon: AnswerIcon,
  val answerIconIsVisible: Boolean,
  val showExplanationIsVisible: Boolean,
  val explanationIsVisible: Boolean,
  val explanationText: AccessibleText?,
  val explanationImage: ExamQuestionImage?,
  val referenceText: String?,
  val borderIsVisible: Boolean,
  val borderTintColorRes: Int,
  val statsAreVisible: Boolean,
  val statPercentageText: String,
  val statBarProgress: Int,
  val statBarProgressColorRes: Int,
  val answerTextColorRes: Int,
  val strikeThroughAnswer: Boolean,
  val cardContentDescription: String,
  val isSelected: Boolean,
  val isPulse: Boolean = false,
  val imageUrlPrefix: String
) : AnswerCard()
