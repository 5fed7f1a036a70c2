/*
 * Holds the results header's quiz mode icon resource, its labels, and the accessible date-time
 * text.
 */
package quiz.results

import com.cyriro.android.util.AccessibleText

data class QuizResultsHeaderViewState(
    val quizModeIconRes: Int,
    val quizModeLabelText: String,
    val quizModeShortDescLabelText: String,
    val dateTimeText: AccessibleText
)
