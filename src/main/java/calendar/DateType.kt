package calendar

/**
 * How a day of the study calendar is marked: nothing, a filled circle (joined by a bar to the
 * studied day before, after or both), or a ring (question of the day answered wrong).
 */
enum class DateType { EMPTY, CIRCLE, CIRCLE_BAR, CIRCLE_LEFT_BAR, CIRCLE_RIGHT_BAR, RING }
