/*
 * Immutable state of the quiz results screen, which the reducer changes only through copy, one
 * field per action. It holds the quiz, metrics, question-answer pairs, the latest tap event, and
 * the card and premium flags.
 */
package quiz.results

import com.cyriro.android.api.common.GlobalQuestionMetric as QuestionMetrics
import quiz.results.QuizEvent as Event

import app.model.QuestionAndAnswer as QuestionAnswerPair
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import text.ResourceText

/**
 * Only hasPremiumAccess and qotd have defaults, so every other field must be passed when building
 * a State.
 */
data class State(
    val quiz: Quiz,
    val fromQuiz: Boolean,

    val isCommunityCardVisible: Boolean,
    val referralMessageConfig: ResourceText,

    val globalQuestionMetrics: List<QuestionMetrics>,

    val questionsAndAnswers: List<QuestionAnswerPair>,

    val tapEvent: Event,
    val hasPremiumAccess: Boolean = false,
    val qotd: Question? = null,
    val showReferralCard: Boolean,
    val showPostTestReferralDialog: Boolean,
    val levelUpSubjectCount: Int?
)
