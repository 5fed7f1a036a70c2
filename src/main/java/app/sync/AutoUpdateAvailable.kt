/*
 * Exam update state holding the metadata of an available automatic update.
 */
package app.sync

import com.cyriro.android.api.common.ExamMetadata

data class AutoUpdateAvailable(val examMetadata: ExamMetadata) : ExamUpdateState()
