package quiz

/**
 * What a start tap on the weakest-subject set-up leads to.
 */
sealed class QuizIntent

/** Free users are offered the plans instead of the quiz. */
object ShowUpgrade : QuizIntent()

/** Nothing to start: no weakest subject known or no question selected. */
object NoOp : QuizIntent()
