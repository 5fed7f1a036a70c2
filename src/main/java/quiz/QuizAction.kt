package quiz

/**
 * Change to the weakest-subject set-up state.
 */
abstract class QuizAction
