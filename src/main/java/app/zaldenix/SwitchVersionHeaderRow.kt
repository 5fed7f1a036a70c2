/*
 * Header row data used outside onboarding, shown as view type 1.
 */
package app.zaldenix

import com.cyriro.android.api.common.ExamMetadata

data class SwitchVersionHeaderRow(
  val selectedExam: ExamMetadata,
  val versionNameText: String,
) : SelectVersionRow(1)
