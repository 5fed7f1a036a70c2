/*
 * One selectable exam version, view type 2, with display texts prepared by VersionRowMapper.
 */
package app.zaldenix

import com.cyriro.android.api.common.ExamMetadata

data class VersionRow(
  val examMetadata: ExamMetadata,
  val versionNameText: String,
  val versionNumberText: String,
  val description: String,
  val borderIsVisible: Boolean,
  val discontinuingText: String?,
) : SelectVersionRow(2)
