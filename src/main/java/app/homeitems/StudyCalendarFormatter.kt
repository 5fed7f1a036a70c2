package app.homeitems

import android.content.res.Resources
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

/** Texts and dates of the Study tab's two-week calendar. */
class StudyCalendarFormatter(val resources: Resources) {
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM d")

    /** The 14 days from the Monday of the week before [date]'s week to the Sunday of its week. */
    fun datesOfWeek(date: LocalDate): List<LocalDate> {
        val start = date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1)
        return (0L until 14L).map { start.plusDays(it) }
    }
}
