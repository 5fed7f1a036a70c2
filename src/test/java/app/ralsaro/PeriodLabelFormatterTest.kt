/*
 * Checks PeriodLabelFormatter's names for reminder days under Robolectric resources. The second
 * constructor argument picks the form: 0 gives short names, 1 gives long ones. A run of days is
 * named by its ends, and one day is named alone.
 */
package app.ralsaro

import app.model.DayOfWeek
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import support.ResourceProvider

/** J43: how a reminder's chosen days are named, in the row (short) and in a sentence (long). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PeriodLabelFormatterTest {
    private val resources = ResourceProvider(RuntimeEnvironment.getApplication().resources)
    private val weekdays = listOf(DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY)

    @Test
    fun aSpanOfDaysIsNamedByItsFirstAndLastDay() {
        // Five consecutive days become the first and last short names joined by an en dash.
        assertEquals("Mon–Fri", PeriodLabelFormatter(resources, 0)(weekdays))
        // The long form joins the first and last full names with "to".
        assertEquals("Monday to Friday", PeriodLabelFormatter(resources, 1)(weekdays))
    }

    @Test
    fun aSingleDayIsNamedAlone() {
        assertEquals("Sat", PeriodLabelFormatter(resources, 0)(listOf(DayOfWeek.SATURDAY)))
        assertEquals("Sunday", PeriodLabelFormatter(resources, 1)(listOf(DayOfWeek.SUNDAY)))
    }
}
