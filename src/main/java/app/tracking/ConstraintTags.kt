/*
 * Shared log tag, built once with WorkManager Logger's prefixing helper.
 */
package app.tracking

import androidx.work.Logger

object ConstraintTags {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
