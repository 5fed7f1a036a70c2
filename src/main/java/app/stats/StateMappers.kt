/*
 * Supplies RxJava Function and BiFunction steps that turn loaded data into state actions or plain
 * values, with one shared instance per step in the companion. Both apply methods cast their
 * untyped inputs according to kind. A mapper must therefore be wired only to a stream emitting the
 * matching types, or a ClassCastException follows. The two-argument form handles kind 1 and sends
 * every other kind to the metrics branch. The one-argument form returns an Observable for kinds it
 * does not list, such as 1 and 4.
 */
package app.stats

import app.sync.PreferenceLoadError
import app.sync.ScheduledExamDateState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.GlobalQuestionMetric as GlobalQuestionMetrics
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz

// One mapper type serves several stream steps; kind selects the mapping.
internal class StateMappers(
  val kind: Int
) : Function<Any, Any>, BiFunction<Any, Any, Any> {

  @Suppress("UNCHECKED_CAST")
  override fun apply(t1: Any, t2: Any): Any = when (kind) {
    // Takes answers from quizzes whose draleLor is null, ordered by ascending quiz createdAt, and
    // drops answers whose serial is not a question key. For example, a quiz created at t1
    // contributes its answers before one created at t2.
    1 -> {
      val allQuestionSerials = (t1 as Map<String, Question>).keys
      (t2 as List<Quiz>).asSequence()
          .filter { it.draleLor == null }
          .sortedBy { it.createdAt }
          .map { it.answers }
          .flatMap { it }
          .filter { it.questionSerial in allQuestionSerials }
          .toList()
    }
    else -> {
      // Distinct serials of the given answers; with no answers, this list is empty.
      val allAnswerSerials = (t1 as List<Answer>).map(Answer::questionSerial).distinct()

      // Any kind other than 1 lands here, which answersToMetrics (kind 4) relies on. Only metrics
      // whose key is among the answer serials survive, so an empty answer list yields an action
      // with no metrics.
      SetGlobalQuestionMetrics(((t2 as Map<String, GlobalQuestionMetrics>)
          .filter { (k, _) -> k in allAnswerSerials }
          .values
          .toList())
      )
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun apply(t: Any): Any = when (kind) {
    0 -> SetSetScheduledExamDateState(ScheduledExamDateState.Unscheduled)
    2 -> SetAllQuestions(t as Map<String, Question>)
    3 -> SetExamMetadata(t as ExamMetadata)
    5 -> SetHasPremiumAccess(t as Boolean)
    6 -> SetNonDraleLorAnswers(t as List<Answer>)
    7 -> SetQuizzes(t as List<Quiz>)
    // Returns the bare state itself, not an action, unlike kinds 0, 9 and 10.
    8 -> ScheduledExamDateState.Scheduled
    9 -> SetSetScheduledExamDateState(state = t as ScheduledExamDateState)
    10 -> SetSetScheduledExamDateState(if (t as Boolean) ScheduledExamDateState.Scheduled else ScheduledExamDateState.Unscheduled)
    // Kinds 11 to 13 ignore their input and return fixed strings.
    11 -> "true"
    12 -> "false"
    13 -> ""
    else -> Observable.just(PreferenceLoadError)
  }

  /**
   * Each kind number here must match a branch above; kind 4 is reached only through the
   * two-argument apply.
   */
  companion object {
    val combineQuestionsQuizzes = StateMappers(1)
    val mapToQuestions = StateMappers(2)
    val metadataToAction = StateMappers(3)
    val answersToMetrics = StateMappers(4)
    val booleanToEvent = StateMappers(5)
    val answersToAction = StateMappers(6)
    val quizzesToAction = StateMappers(7)
    val scheduledState = StateMappers(8)
    val examDateStateToAction = StateMappers(9)
    val booleanToExamSettings = StateMappers(10)
    val trueText = StateMappers(11)
    val falseText = StateMappers(12)
    val emptyText = StateMappers(13)
    val emptyToState = StateMappers(0)
  }
}
