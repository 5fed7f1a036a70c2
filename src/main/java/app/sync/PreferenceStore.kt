/*
 * Reads and writes app settings in the private SharedPreferences file "AppPreferences". Modes are
 * stored as enum ordinals, and each reminder is stored as a flag, a day bit mask and a
 * seconds-of-day time. Survey and last-subject values are kept per exam under keys ending in the
 * selected exam's upper-cased GUID, looked up from ExamDataStore on every call. With no exam
 * selected, reads return false and writes are skipped. The reminder getters and
 * updateReminderPreferences build the same key names, so renaming a key on one side means renaming
 * it on the other.
 */
package app.sync

import android.content.Context
import androidx.core.content.edit
import app.model.DayOfWeek
import app.model.DisplayMode
import app.model.StepMode
import app.model.SyncMode
import app.ralsaro.ReminderType
import java.time.LocalTime

class PreferenceStore(
    context: Context,
    private val selectedExamData: ExamDataStore,
) {
    val prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)

    val displayMode: DisplayMode
        get() {
            // The value is a DisplayMode ordinal, and the default 0 picks the first entry, so
            // reordering DisplayMode changes what stored values mean.
            val ordinal = this.prefs.getInt("DisplayPreference", 0)
            return DisplayMode.entries[ordinal]
        }

    fun hasSeenPostExamSurvey(): Boolean {
        // With no selected exam or composite key, the survey counts as unseen.
        val examGuid = this.selectedExamData.selectedExam?.compositeKey?.examGuid ?: return false
        return this.prefs.getBoolean("HasSeenPostExamSurvey-${examGuid.uppercase()}", false)
    }

    val qotdReminderPreferences: ReminderPreferences
        get() {
            val isEnabled = this.prefs.getBoolean("QotdReminderEnabled", false)
            val daySelections =
                PreferenceStore.decodeDaySelections(this.prefs.getInt("QotdReminderSelectedDays", 0))
            // -1 marks an unset time; any other value is seconds since midnight, e.g. 30600
            // becomes 08:30.
            val rawTime = this.prefs.getLong("QotdReminderTime", -1)
            val time = rawTime.takeIf { it != -1L }?.let { LocalTime.ofSecondOfDay(it) }
            // QOTD reminders keep no custom message or countdown flag, so those fields are always
            // empty and false here.
            return ReminderPreferences(
                isEnabled,
                daySelections,
                time,
                "",
                false,
            )
        }

    val showAnswersMode: StepMode
        get() {
            val ordinal = this.prefs.getInt("ShowAnswersMode", StepMode.AS_I_GO.ordinal)
            return StepMode.entries[ordinal]
        }

    val studyReminderPreferences: ReminderPreferences
        get() {
            val isEnabled = this.prefs.getBoolean("StudyReminderEnabled", false)
            val daySelections =
                PreferenceStore.decodeDaySelections(this.prefs.getInt("StudyReminderSelectedDays", 0))
            val rawTime = this.prefs.getLong("StudyReminderTime", -1)
            val time = rawTime.takeIf { it != -1L }?.let { LocalTime.ofSecondOfDay(it) }
            // Falls back to an empty message when the key was never written.
            val customMessage = this.prefs.getString("StudyReminderCustomMessage", "")!!
            val showExamCountdown = this.prefs.getBoolean("StudyReminderShowExamCountdown", false)
            return ReminderPreferences(
                isEnabled,
                daySelections,
                time,
                customMessage,
                showExamCountdown,
            )
        }

    val submitAnswersMode: SyncMode
        get() {
            // Falls back to AUTOMATIC when never set; the stored int is a SyncMode ordinal.
            val index = this.prefs.getInt("SubmitAnswersMode", SyncMode.AUTOMATIC.ordinal)
            return SyncMode.entries[index]
        }

    /** Stores a reminder's settings under the keys the reminder getters read. */
    fun updateReminderPreferences(type: ReminderType, preferences: ReminderPreferences) {
        // Any type other than QOTD writes to the study reminder keys.
        val prefix = if (type == ReminderType.QOTD) "QotdReminder" else "StudyReminder"
        // All puts go into one editor and are applied together when the block ends.
        prefs.edit {
            putBoolean("${prefix}Enabled", preferences.isEnabled)
            putInt("${prefix}SelectedDays", encodeDaySelections(preferences.daySelections))
            // A null time is written as -1, the marker the getters turn back into null.
            putLong("${prefix}Time", preferences.time?.toSecondOfDay()?.toLong() ?: -1L)
            // Only the study reminder stores a message and countdown flag; a QOTD write leaves
            // those keys untouched.
            if (type == ReminderType.STUDY) {
                putString("StudyReminderCustomMessage", preferences.customMessage)
                putBoolean("StudyReminderShowExamCountdown", preferences.showExamCountdown)
            }
        }
    }

    fun setPostExamSurveySeen(seen: Boolean) {
        // Upper-casing matches the key hasSeenPostExamSurvey reads; with no selected exam nothing
        // is written.
        val examGuid =
            this.selectedExamData.selectedExam?.compositeKey?.examGuid?.uppercase() ?: return
        this.prefs.edit {
            putBoolean("HasSeenPostExamSurvey-$examGuid", seen)
        }
    }

    fun setLevelUpLastStudiedSubject(subject: String) {
        val examGuid =
            this.selectedExamData.selectedExam?.compositeKey?.examGuid?.uppercase() ?: return
        this.prefs.edit {
            // Stored per exam under the upper-cased GUID, the same way as the survey flag.
            putString("LevelUpLastStudiedSubject-$examGuid", subject)
        }
    }

    companion object {
        // Packs the selected days into a bit mask, one bit per day ordinal.
        fun encodeDaySelections(daySelections: Map<DayOfWeek, Boolean>): Int {
            var mask = 0
            // Each true day sets bit 1 shl ordinal; e.g. ordinals 1 and 3 give 0b1010 = 10, and
            // false entries add nothing.
            daySelections.forEach { mask = mask or if (it.value) 1 shl it.key.ordinal else 0 }
            return mask
        }

        /**
         * Every DayOfWeek entry gets a key, true when its bit is set, so a mask of 0 yields
         * all-false entries rather than an empty map.
         */
        fun decodeDaySelections(mask: Int): Map<DayOfWeek, Boolean> =
            DayOfWeek.entries.associateWith { day ->
                mask and (1 shl day.ordinal) != 0
            }
    }
}
