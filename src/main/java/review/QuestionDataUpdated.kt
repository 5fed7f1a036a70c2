package review

import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz

/**
 * The exam's questions by serial, the user's quizzes, the flagged questions, the latest sync and
 * whether the user has premium access: what the review list's answered questions are built from.
 */
data class QuestionDataUpdated(
    val questions: Map<String, Question>,
    val quizzes: List<Quiz>,
    val flaggedQuestions: List<Question>,
    val updates: Unit,
    val hasPremiumAccess: Boolean,
) : ReviewEvent()
