/*
 * Checks formatDueIn against a fixed now. Under a day it counts whole minutes or hours; from two
 * days on, and for past dates, it shows a date, with the year added for a date in the next year.
 */
package app.veltanor

import app.common.CurrentDateTimeWrapper
import java.time.LocalDateTime
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Assignments: how long until an assignment is due. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DueInTextFormatterTest {
    @Test
    fun dueInMinutesHoursOrOnADate() {
        // The US locale fixes the month abbreviations and the date pattern that the expected
        // strings use.
        Locale.setDefault(Locale.US)
        val resources = RuntimeEnvironment.getApplication().resources
        val formatter = DueInTextFormatter(CurrentDateTimeWrapper, resources)
        val now = LocalDateTime.of(2026, 12, 18, 9, 0)
        // 20 seconds still reads "1 minute", while 59m59s reads "59 minutes" and 90 minutes reads
        // "1 hour". Partial units are dropped, except that anything under a minute shows as 1
        // minute.
        assertEquals("1 minute", formatter.formatDueIn(now, now.plusSeconds(20)))
        assertEquals("59 minutes", formatter.formatDueIn(now, now.plusMinutes(59).plusSeconds(59)))
        assertEquals("1 hour", formatter.formatDueIn(now, now.plusMinutes(90)))
        assertEquals("23 hours", formatter.formatDueIn(now, now.plusHours(23).plusMinutes(50)))
        assertEquals("Due on Dec 20", formatter.formatDueIn(now, now.plusDays(2)))
        assertEquals("Due on Jan 2, 2027", formatter.formatDueIn(now, now.plusDays(15)))
        // An assignment past its due date shows the date, not a count.
        assertEquals("Due on Dec 17", formatter.formatDueIn(now, now.minusDays(1)))
    }
}
