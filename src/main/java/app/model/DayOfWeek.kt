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
}
