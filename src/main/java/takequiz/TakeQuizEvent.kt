package takequiz

/**
 * Taps on the take-quiz screen that the state holds until they are handled.
 */
sealed class TakeQuizEvent

/**
 * No tap waiting to be handled.
 */
object NoTapEvent : TakeQuizEvent()
