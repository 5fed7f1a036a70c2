/*
 * Decides which upgrade dialog, if any, to show for an exam by comparing it with newer versions of
 * the same exam in the app bundle. It filters the bundle's exams by date and exam guid and keeps
 * strictly newer versions. It then checks the app's minimum version, the exam's availability and
 * stored dialog-seen flags in a fixed priority order. The result is a Single of one
 * ExamUpdateState.
 */
package app.sync

import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import app.model.ExamStatus
import app.model.VersionChange
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class UpgradeDialogResolver(val metadata: ExamMetadata, val manager: AccountManager) : Function<AppBundle, Single<ExamUpdateState>> {
    override fun apply(bundle: AppBundle): Single<ExamUpdateState> {
        val prefs = manager.examDataStore
        var exam = metadata
        val examVersion = exam.compositeKey.examVersion
        val now = manager.clock.currentDate()

        fun ExamMetadata.versionDiff(other: ExamMetadata): VersionChange = examVersion.differenceFrom(other.compositeKey.examVersion)

        val futureExams = bundle
            .filterExams(now, metadata, exam.compositeKey.examGuid)
            .filter { it.compositeKey.examVersion.compareTo(examVersion) > 0 }

        // If a newer version shares this exam's object id, it replaces the exam for the checks
        // that follow.
        exam = futureExams.find { it.objectId == exam.objectId } ?: exam

        return when {
            // A bundle minVersion above 372 returns MustUpgrade before any exam checks run.
            372 < bundle.android.minVersion -> Single.just(MustUpgrade)
            else -> {
                val majorUpgrade = futureExams
                    .find { exam.versionDiff(it) == VersionChange.MAJOR }

                val minorOrPatch = futureExams
                    .find { exam.versionDiff(it) == VersionChange.PATCH || exam.versionDiff(it) == VersionChange.MINOR }

                val hasSeenDiscontinued = prefs.prefs.getBoolean(prefs.buildPrefKey(exam.compositeKey, "HasSeenDiscontinuedDialog"), false)
                val hasSeenMajorUpgrade = majorUpgrade?.let { prefs.prefs.getBoolean(prefs.buildPrefKey(it.compositeKey, "HasSeenMajorUpgradeDialog"), false) }
                    ?: false
                Single.just(
                    when {
                        // The first matching case wins. An expired exam with a major upgrade
                        // outranks an unseen discontinuing notice, which outranks an unseen major
                        // upgrade, and that in turn outranks any minor or patch update.
                        exam.availabilityOn(now) == ExamStatus.EXPIRED && majorUpgrade != null -> ExamVersionDiscontinued(exam, majorUpgrade, minorOrPatch)
                        exam.availabilityOn(now) == ExamStatus.DISCONTINUING && !hasSeenDiscontinued -> ExamVersionDiscontinuing(exam, minorOrPatch)
                        majorUpgrade != null && !hasSeenMajorUpgrade -> MajorUpdateAvailable(majorUpgrade, minorOrPatch)
                        // Messaging type ordinals 1 and 2 give MinorUpdateAvailable; any other
                        // ordinal, or no messaging, gives AutoUpdateAvailable.
                        minorOrPatch != null -> when (minorOrPatch.minorVersionMessaging?.type?.ordinal) {
                            1, 2 -> MinorUpdateAvailable(minorOrPatch, minorOrPatch.minorVersionMessaging)
                            else -> AutoUpdateAvailable(minorOrPatch)
                        }
                        else -> NoUpgrade
                    }
                )
            }
        }
    }
}
