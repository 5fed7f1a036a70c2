/*
 * Writes a study reminder and a question-of-the-day reminder through PreferenceStore and reads
 * each back through its own property. This checks that the two types are kept apart and that each
 * round-trips whole.
 */
package app.sync

import app.model.DayOfWeek
import app.ralsaro.ReminderType
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J43: the reminders a user sets are stored and read back as set, each under its own type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReminderPreferencesStoreTest {
    @Test
    fun savedRemindersAreReadBackUnderTheirType() {
        val context = RuntimeEnvironment.getApplication()
        val store = PreferenceStore(context, ExamDataStore(context))
        // Maps every DayOfWeek to a flag that is true only for Monday and Friday, so the stored
        // map must keep a value for each day.
        val days = DayOfWeek.entries.associateWith { it == DayOfWeek.MONDAY || it == DayOfWeek.FRIDAY }
        val study = ReminderPreferences(true, days, LocalTime.of(8, 30), "Ten minutes a day", true)
        // The second preference uses false, a null time and an empty message, so a mix-up between
        // the two types would fail the equality checks.
        val qotd = ReminderPreferences(false, days, null, "", false)

        store.updateReminderPreferences(ReminderType.STUDY, study)
        store.updateReminderPreferences(ReminderType.QOTD, qotd)

        assertEquals(study, store.studyReminderPreferences)
        assertEquals(qotd, store.qotdReminderPreferences)
    }
}
