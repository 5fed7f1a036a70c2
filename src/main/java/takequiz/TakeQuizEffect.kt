package takequiz

/**
 * One-off effects of the take-quiz screen, such as its dialogs.
 */
sealed class TakeQuizEffect : Navigation
