package calendar

/**
 * Which days the study calendar marks: days with any study, or days with the question of the day.
 */
enum class StudyFilter { ALL_STUDYING, QOTD }
