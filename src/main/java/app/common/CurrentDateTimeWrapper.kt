/*
 * Reads the current date and date-time from the system clock in the default time zone. now()
 * returns the same as currentDateTime().
 */
package app.common

import java.time.LocalDate
import java.time.LocalDateTime

object CurrentDateTimeWrapper
{
    fun currentDate(): LocalDate
    {
        return LocalDate.now()
    }

    fun currentDateTime(): LocalDateTime
    {
        return LocalDateTime.now()
    }

    fun now(): LocalDateTime = currentDateTime()
}
