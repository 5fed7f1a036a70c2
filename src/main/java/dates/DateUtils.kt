package dates

import java.time.LocalDate

object DateUtils {
    /** Whether both dates name the same calendar day. */
    fun isSameDay(first: LocalDate, second: LocalDate): Boolean = first.isEqual(second)
}
