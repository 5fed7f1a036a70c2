package app.quizscreen

import android.content.res.Resources
import app.scores.QuizSummaryBuilder
import mapping.TakeQuizDependencies

/**
 * The take-quiz screen's dependencies as the view-model component builds them: made with a kind,
 * then given its summary builder and resources.
 */
class QuizTextFormatter(val kind: Int) : TakeQuizDependencies() {
  lateinit var quizSummaryBuilder: QuizSummaryBuilder
  override lateinit var resources: Resources
}
