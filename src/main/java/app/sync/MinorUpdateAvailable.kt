/*
 * Update state pairing an exam's metadata with the messaging for its minor version.
 */
package app.sync

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.MinorVersionMessaging

data class MinorUpdateAvailable(
    val examMetadata: ExamMetadata,
    val minorVersionMessaging: MinorVersionMessaging,
) : ExamUpdateState()
