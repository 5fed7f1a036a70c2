/*
 * Update state with the current exam and an optional auto-update target.
 */
package app.sync

import com.cyriro.android.api.common.ExamMetadata

data class ExamVersionDiscontinuing(
    val currentExam: ExamMetadata,
    val autoUpdateTo: ExamMetadata?,
) : ExamUpdateState()
