/*
 * Holds the display data for one exam row. Equality is written by hand so that the styled count
 * text compares by its characters.
 */
package app.dispatch3

import android.text.SpannableStringBuilder
import com.cyriro.android.api.common.ExamMetadata

data class SelectExamExamRow(
  val examMetadata: ExamMetadata,
  val descriptiveName: String,
  val questionAndSubjectCount: SpannableStringBuilder,
  val premiumAccessLabelVisibility: Int,
  val borderIsVisible: Boolean,
) : SelectExamListItem(2) {

  // The count text is compared by its characters only.
  override fun equals(other: Any?): Boolean =
    other is SelectExamExamRow &&
      other.examMetadata.equals(examMetadata) &&
      other.descriptiveName == descriptiveName &&
      other.questionAndSubjectCount.toString() == questionAndSubjectCount.toString() &&
      other.premiumAccessLabelVisibility == premiumAccessLabelVisibility &&
      other.borderIsVisible == borderIsVisible

  /**
   * Sums the hashes of the five fields that equals compares, using the count's string, so rows
   * that are equal also hash alike.
   */
  override fun hashCode(): Int =
    examMetadata.hashCode() +
      descriptiveName.hashCode() +
      questionAndSubjectCount.toString().hashCode() +
      premiumAccessLabelVisibility.hashCode() +
      borderIsVisible.hashCode()
}
