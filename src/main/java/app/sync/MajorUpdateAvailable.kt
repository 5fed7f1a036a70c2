/*
 * Update state with the next major version and an optional auto-update target.
 */
package app.sync

import com.cyriro.android.api.common.ExamMetadata

data class MajorUpdateAvailable(
    val nextMajorVersion: ExamMetadata,
    val autoUpdateTo: ExamMetadata?,
) : ExamUpdateState()
