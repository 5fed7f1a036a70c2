/*
 * Immutable snapshot of the stats tab's data. StateReducerBridge hands it, together with each
 * StateAction, to StatsTabView.reduce, which returns the next snapshot. examMetadata and
 * daysUntilExam are nullable, so readers must handle their absence.
 */
package app.stats

import app.common.TimeOfDay
import app.sync.ScheduledExamDateState
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.GlobalQuestionMetric as GlobalQuestionMetrics
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import java.time.LocalDateTime

data class State(
  val examMetadata: ExamMetadata?,
  val hasPremiumAccess: Boolean,
  val allQuestions: Map<String, Question>,
  val nonDraleLorAnswers: List<Answer>,
  val quizzes: List<Quiz>,
  val globalQuestionMetrics: List<GlobalQuestionMetrics>,
  val timeOfDay: TimeOfDay,
  val currentLocalDateTime: LocalDateTime,
  val daysUntilExam: Int?,
  val setScheduledExamDateState: ScheduledExamDateState,
  val studyActivityIsCollapsed: Boolean
)
