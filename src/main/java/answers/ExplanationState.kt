/*
 * Bundles accessible explanation text with an optional image, reference and full image URL.
 */
package answers

import com.cyriro.android.api.common.ExamQuestionImage
import com.cyriro.android.util.AccessibleText

data class ExplanationState(
  val explanation: AccessibleText,
  val image: ExamQuestionImage?,
  val reference: String?,
  val fullImageUrl: String?
)
