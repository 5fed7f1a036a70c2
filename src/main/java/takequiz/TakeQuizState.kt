/*
 * Immutable snapshot of the take-quiz screen: quiz data, per-question display toggles, loading
 * status and keyword-definition sheet data. questionItems is derived from the loading state, and
 * isComplete and countCorrect combine it with quiz answers and params.reviewMode to grade the
 * quiz.
 */
package takequiz

import Ga.KeywordVote
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.DraleLor
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.takequiz.TakeQuizParams
import java.time.LocalDate
import questiongrid.QuestionGridTab

data class TakeQuizState(
  val params: TakeQuizParams,
  val userId: String,
  val currentDate: LocalDate,
  val quiz: Quiz,
  val examMetadata: ExamMetadata?,
  val draleLor: DraleLor?,
  val showPassageByQuestionSerial: Map<String, Boolean>,
  val showExplanationByQuestionSerial: Map<String, Boolean>,
  val flaggedQuestionSerials: List<String>,
  val hasViewedLastQuestion: Boolean,
  val tapEvent: TakeQuizEvent,
  val showCommunityStats: Boolean,
  val hasPremiumAccess: Boolean,
  val selectedQuestionGridTab: QuestionGridTab,
  val hasSubmittedQuiz: Boolean,
  val qotd: Question?,
  val takeQuizLoadingState: TakeQuizLoadingState,
  val motivationalMomentSerial: String?,
  val levelUpProgress: LevelUpProgress?,
  val keywordDefinitionSheetData: KeywordDefinitionData?,
  val isKeywordDefinitionSheetVisible: Boolean,
  val keywordDefinitionRatings: Map<String, KeywordVote>,
) {
  /**
   * Computed once at construction; stays empty until loading reaches TakeQuizLoaded, so index
   * lookups with getOrNull return null before then.
   */
  val questionItems = if (takeQuizLoadingState is TakeQuizLoaded) {
    takeQuizLoadingState.items
  } else {
    emptyList()
  }

  /**
   * Review mode always counts as complete and an empty quiz never does; for example, 3 question
   * serials with countCorrect() of 3 gives true.
   */
  val isComplete: Boolean
    get() = when {
      params.reviewMode -> true
      quiz.questionSerials.isEmpty() -> false
      else -> countCorrect() == quiz.questionSerials.size
    }

  /**
   * Outside review mode, counts loaded questions whose grouped answers pass isMatrixComplete; with
   * nothing loaded it returns 0 even if answers exist.
   */
  fun countCorrect(): Int {
    if (params.reviewMode) return quiz.questionSerials.size

    val answersBySerial = quiz.answers.groupBy { it.questionSerial }
    return questionItems.count { (question) ->
      answersBySerial[question.serial]?.let { question.isMatrixComplete(it) } == true
    }
  }
}
