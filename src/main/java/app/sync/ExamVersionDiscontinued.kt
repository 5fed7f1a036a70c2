/*
 * Update state with the current exam, its next major version and an optional auto-update target.
 */
package app.sync

import com.cyriro.android.api.common.ExamMetadata

data class ExamVersionDiscontinued(
    val currentExam: ExamMetadata,
    val nextMajorVersion: ExamMetadata,
    val autoUpdateTo: ExamMetadata?,
) : ExamUpdateState()
