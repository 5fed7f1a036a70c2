package app.model

/**
 * How a quiz was built. Sent to the server in camel case ("quick10", "levelUp"); a value the app
 * does not know reads as UNKNOWN.
 */
enum class QuizMode {
    QOTD,
    QUICK_10,
    TIMED,
    MISSED_QUESTIONS,
    WEAKEST_SUBJECT,
    BUILD_YOUR_OWN,
    MOCK_EXAM,
    LEVEL_UP,
    ASSIGNMENT,
    UNKNOWN;

    /** The mode's name as log messages give it, e.g. "QUICK_10 post processing failed." */
    fun label(): String = name
}
