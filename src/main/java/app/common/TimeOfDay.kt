package app.common

/**
 * Part of the day a time falls in, as [StreakMapper.getTimeOfDay] works it out.
 */
enum class TimeOfDay {
    MIDNIGHT,
    EARLY_MORNING,
    MORNING,
    AFTERNOON,
    EVENING,
}
