package quiz.results

/** No tap is pending. */
object NoOpEvent : QuizEvent()

/** The retake button was tapped. */
object RetakeTapped : QuizEvent()

/** Retake of an assignment (QuizMode ordinal 8): the app opens the assignments instead. */
object ActionSetLanguage : QuizEvent()

/** Retake of a quiz of unknown mode (QuizMode ordinal 9). */
object ActionSetTheme : QuizEvent()

/** Nothing to do for the current tap. */
object ActionSetNotify : QuizEvent()
