/*
 * Pairs accessible passage text with an optional image.
 */
package answers

import com.cyriro.android.api.common.ExamQuestionImage
import com.cyriro.android.util.AccessibleText

data class PassageState(
  val passage: AccessibleText,
  val image: ExamQuestionImage?
)
