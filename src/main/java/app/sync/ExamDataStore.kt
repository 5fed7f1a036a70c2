/*
 * Keeps the selected exam and per-exam values in the private "ExamData" shared preferences, and
 * signals changes through two BehaviorRelays, which replay their latest value to new subscribers.
 * Per-exam keys combine the exam GUID with its major version, so hasSynced and
 * setUserDataLastSyncTime read and write the same key for a given exam. setSelectedExam must run
 * before setUserDataLastSyncTime, which fails without a selected exam.
 */
package app.sync

import android.content.Context
import androidx.core.content.edit
import app.time.DateUtils
import com.jakewharton.rxrelay3.BehaviorRelay
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDateTime

/**
 * Only the major version is used, so every minor version of an exam shares its keys: GUID "abc"
 * with major version 2 gives "abc_2".
 */
private val CompositeKey.prefKey get() = "${examGuid}_${examVersion.major}"
/**
 * Appends the value name after a dash, e.g. "abc_2-UserDataLastSyncTime".
 */
private fun CompositeKey.buildPrefKey(key: String) = "${prefKey}-${key}"

class ExamDataStore(context: Context) {
    val prefs = context.getSharedPreferences("ExamData", Context.MODE_PRIVATE)

    private val examMetadataRelay = BehaviorRelay.create<ExamMetadata>()
    val examMetadataStream: Observable<ExamMetadata> = examMetadataRelay

    /**
     * Seeded with one Unit so each subscriber gets an emission at once, before
     * setHighestExamVersionSeen is ever called.
     */
    private val highestVersionRelay = BehaviorRelay.create<Unit>().apply { accept(Unit) }
    val highestVersionStream: Observable<Unit> = highestVersionRelay

    var selectedExam: ExamMetadata? = null
        private set

    /**
     * With no selected exam this returns ""; otherwise it returns the base URL from the
     * "cyriro.cdn.url" system property (or the default) followed by the uppercased composite key
     * and a slash.
     */
    fun getCdnBaseUrl(): String {
        val e = selectedExam ?: return ""
        return System.getProperty("cyriro.cdn.url", "https://cdn.study.example/") + "${e.compositeKey.toString().uppercase()}/"
    }

    /**
     * A null exam still overwrites the stored key, but it does not emit, so examMetadataStream
     * keeps its last exam.
     */
    fun setSelectedExam(exam: ExamMetadata?) {
        val key = exam?.compositeKey
        prefs.edit { putString("CompositeKey", key?.toString()) }
        selectedExam = exam
        if (exam != null) {
            examMetadataRelay.accept(exam)
        }
    }

    fun buildPrefKey(compositeKey: CompositeKey, key: String) = compositeKey.buildPrefKey(key)

    /** Whether the exam's user data was synced on this device before (its last sync time is stored): its files exist. */
    fun hasSynced(compositeKey: CompositeKey) = prefs.getLong(buildPrefKey(compositeKey, "UserDataLastSyncTime"), 0L) > 0L

    /**
     * Keyed by GUID alone, not major version, and stores the full version string.
     */
    fun setHighestExamVersionSeen(compositeKey: CompositeKey) {
        prefs.edit { putString("${compositeKey.examGuid}-HighestExamVersionSeen", compositeKey.examVersion.toString()) }
        highestVersionRelay.accept(Unit)
    }

    /**
     * A null time stores 0, which hasSynced then reads as never synced.
     */
    fun setUserDataLastSyncTime(time: LocalDateTime?) {
        prefs.edit {
            val e = selectedExam ?: error("No selected exam, cannot get userDataLastSyncTimeKey")
            val key = e.compositeKey.buildPrefKey("UserDataLastSyncTime")
            putLong(key, if (time != null) DateUtils.toEpochMillis(time) else 0)
        }
    }
}
