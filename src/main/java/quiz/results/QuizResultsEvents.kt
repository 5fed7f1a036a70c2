package quiz.results

/** No tap is pending. */
object NoOpEvent : QuizEvent()

/** The retake button was tapped. */
object RetakeTapped : QuizEvent()

/** Retake of an assignment (QuizMode ordinal 8): the app opens the assignments instead. */
object ActionSetLanguage : QuizEvent()

/** Retake of a Level Up quiz (QuizMode ordinal 9): the results screen says Done. */
object ActionSetTheme : QuizEvent()

/** Nothing to do for the current tap. */
object ActionSetNotify : QuizEvent()
