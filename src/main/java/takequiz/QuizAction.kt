package takequiz

/**
 * Actions folded into the take-quiz state by TakeQuizViewModel.reduce.
 */
sealed class QuizAction
