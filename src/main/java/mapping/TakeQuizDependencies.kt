package mapping

import android.content.res.Resources
import answers.CommunityStatsState
import app.model.StepMode
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.MatrixLabels
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.util.AccessibleText
import java.time.LocalDate
import takequiz.LoadedQuestion

/**
 * What TakeQuizViewModel needs beside its stores: the resources its texts come from and the
 * factory of the question pages.
 */
abstract class TakeQuizDependencies {
  abstract val resources: Resources

  val itemFactory: QuestionPageFactory
    get() = QuestionPageFactory(resources)
}

/** One choice of a question page. */
data class ChoicePageState(
    val id: String,
    val text: String,
    val isSelected: Boolean,
    val isCrossedOut: Boolean,
    /** Null until the answer is shown: after the question is finalized, or in review mode. */
    val isCorrect: Boolean?,
)

/** A loaded question's page. */
data class QuestionPageState(
    val serial: String,
    val position: AccessibleText,
    val prompt: String,
    val passage: String?,
    /** Whether the question has a passage to show (the page's show-passage button). */
    val hasPassage: Boolean,
    val choices: List<ChoicePageState>,
    val explanation: String?,
    val isAnswerShown: Boolean,
    /** Whether the page offers Check answer: only a quiz that shows answers as the user goes (not at the end). */
    val canCheckAnswer: Boolean,
    val isAnsweredCorrectly: Boolean?,
    val isQuestionOfTheDay: Boolean,
    val showCrossExamStats: Boolean,
    val showCommunityStats: Boolean,
    /** The community's figures for the question, while the community stats are shown. */
    val communityStats: CommunityStatsState?,
    val isLocked: Boolean,
    val showNextArrow: Boolean,
    val showMotivationalMoment: Boolean,
    /** The words of the page that have a definition (KeywordTapEvent's selectedKeywordText). */
    val keywords: List<String>,
    /** A matrix question's row and column labels (its choices come row by row); null for other questions. */
    val matrixLabels: MatrixLabels?,
)

/** A page standing in for a question that is loading, or failed to load. */
data class PlaceholderPageState(
    val position: AccessibleText,
    val isLoading: Boolean,
    val hasFailed: Boolean,
    val isReviewMode: Boolean,
)

class QuestionPageFactory(private val resources: Resources) {

  private fun position(position: Int, pageSize: Int) = AccessibleText(
      resources.getString(R.string.take_quiz_question_position, position, pageSize),
      resources.getString(R.string.take_quiz_review_mode_subtitle_description, position, pageSize))

  fun createQuestionItem(
      isReviewMode: Boolean,
      quiz: Quiz,
      questionItem: LoadedQuestion,
      questionOfTheDay: Question?,
      currentDate: LocalDate,
      position: Int,
      pageSize: Int,
      answer: Answer?,
      showPassage: Boolean,
      showExplanation: Boolean,
      showCrossExamStats: Boolean,
      isFinalized: Boolean,
      showCommunityStats: Boolean,
      questionMetric: GlobalQuestionMetric?,
      hasPremiumAccess: Boolean,
      showNextArrow: Boolean,
      motivationalMomentSerial: String?,
  ): QuestionPageState {
    val question = questionItem.question
    val selected = answer?.selectedChoices.orEmpty()
    val crossedOut = quiz.crossedOutAnswerChoices[question.serial].orEmpty()
    // The answer is shown once the question is finalized, and always when reviewing.
    val isAnswerShown = isReviewMode || isFinalized
    val isQotd = questionOfTheDay?.serial == question.serial &&
        quiz.startedAt.iso.toLocalDate() == currentDate
    return QuestionPageState(
        serial = question.serial,
        position = position(position, pageSize),
        prompt = question.plainPrompt,
        passage = question.plainPassage.takeIf { showPassage && it.isNotEmpty() },
        hasPassage = question.plainPassage.isNotEmpty(),
        choices = question.choices.map {
          ChoicePageState(it.id, it.text, it.id in selected, it.id in crossedOut,
              it.isCorrect.takeIf { isAnswerShown })
        },
        explanation = question.plainExplanation.takeIf { showExplanation && isAnswerShown },
        isAnswerShown = isAnswerShown,
        canCheckAnswer = quiz.showAnswersMode == StepMode.AS_I_GO,
        isAnsweredCorrectly = answer?.let { question.isCorrectFor(it.selectedChoices) }
            ?.takeIf { isAnswerShown },
        isQuestionOfTheDay = isQotd,
        showCrossExamStats = showCrossExamStats && isAnswerShown,
        showCommunityStats = showCommunityStats,
        communityStats = if (!showCommunityStats) null else {
            // How many learners answered the question (a question no one answered yet counts none).
            val correctCount = questionMetric?.answeredCorrectlyCount ?: 0
            val answeredCount = correctCount + (questionMetric?.answeredIncorrectlyCount ?: 0)
            CommunityStatsState(
                resources.getQuantityString(R.plurals.take_quiz_page_community_answered, answeredCount, answeredCount),
                resources.getString(R.string.take_quiz_page_community_correct,
                    if (answeredCount > 0) correctCount * 100 / answeredCount else 0))
        },
        // A paid question stays locked without premium access, except today's question of the day.
        isLocked = question.isPaid && !hasPremiumAccess && !isQotd,
        showNextArrow = showNextArrow,
        showMotivationalMoment = motivationalMomentSerial == question.serial,
        keywords = questionItem.keywordDefinitions.map { it.keyword },
        matrixLabels = question.matrixLabels,
    )
  }

  fun createPlaceholderItem(
      isReviewMode: Boolean,
      quiz: Quiz,
      currentDate: LocalDate,
      position: Int,
      pageSize: Int,
      hasFailed: Boolean,
      isLoading: Boolean,
  ): PlaceholderPageState =
      PlaceholderPageState(position(position, pageSize), isLoading, hasFailed, isReviewMode)
}
