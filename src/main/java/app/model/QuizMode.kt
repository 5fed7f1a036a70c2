package app.model

/**
 * How a quiz was built. Sent to the server in camel case ("quick10", "levelUp"); a value the app
 * does not know reads as UNKNOWN. The code branches on ordinals: 0 the question of the day, 7 the
 * mock exam, 8 assignments, 9 Level Up.
 */
enum class QuizMode {
    QOTD,
    QUICK_10,
    TIMED,
    MISSED_QUESTIONS,
    WEAKEST_SUBJECT,
    BUILD_YOUR_OWN,
    UNKNOWN,
    MOCK_EXAM,
    ASSIGNMENT,
    LEVEL_UP;

    /** The mode's name as log messages give it, e.g. "QUICK_10 post processing failed." */
    fun label(): String = name
}
