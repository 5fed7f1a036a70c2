package app.model

/** Reminder days; stored as a bit mask by ordinal, so the order must stay. */
enum class DayOfWeek {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    ;

    /** The java.time day of this reminder day. */
    fun toDayOfWeek(): java.time.DayOfWeek = java.time.DayOfWeek.of(if (this == SUNDAY) 7 else ordinal)

    companion object {
        fun fromJavaDayOfWeek(day: java.time.DayOfWeek): DayOfWeek = entries[day.value % 7]
    }
}
