/*
 * Sorts a clock time into a TimeOfDay bucket; its Function side maps any integer to Unit.
 */
package app.common

import io.reactivex.rxjava3.functions.Function
import java.time.LocalDateTime

object StreakMapper : Function<Int, Unit> {

    @JvmStatic
    fun getTimeOfDay(time: LocalDateTime): TimeOfDay {
        val hour = time.hour
        val minutes = time.minute

        // Midnight runs from 23:00 to 04:29, so 04:30 falls into EARLY_MORNING and 07:00 into
        // MORNING.
        if (hour == 23 || hour < 4 || (hour == 4 && minutes < 30)) {
            return TimeOfDay.MIDNIGHT
        }
        if (hour < 7) {
            return TimeOfDay.EARLY_MORNING
        }
        if (hour < 12) {
            return TimeOfDay.MORNING
        }
        if (hour < 17) {
            return TimeOfDay.AFTERNOON
        }
        return TimeOfDay.EVENING
    }

    override fun apply(value: Int) = Unit
}
