package quiz.results

import com.cyriro.android.api.common.Answer

/**
 * One question of a question list (review tab, quiz results): its position, the answer given and
 * the search text to highlight in it.
 */
data class QuestionRow(
    val serial: String,
    val index: Int,
    val answer: Answer,
    val subjectName: String,
    val text: String,
    val isLocked: Boolean,
    val isFlagged: Boolean,
    val isCorrect: Boolean,
    val highlightedText: String
)
