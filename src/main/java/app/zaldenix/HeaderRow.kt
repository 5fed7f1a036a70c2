/*
 * Header row data for onboarding, shown as view type 0.
 */
package app.zaldenix

import com.cyriro.android.api.common.ExamMetadata

data class HeaderRow(
  val selectedExam: ExamMetadata,
  val versionNameText: String,
) : SelectVersionRow(0)
