/*
 * One quiz of the history list: its Quiz, color resource ids, score text, visibility flags, a lock
 * flag and optional accessible level-up and assignment texts; it passes 6 to StatsRow.
 */
package app.stats

import com.cyriro.android.api.common.Quiz
import com.cyriro.android.util.AccessibleText

data class QuizHistoryQuizRow(
    val quiz: Quiz,
    val iconTintColorRes: Int,
    val scoreBackgroundColorRes: Int,
    val scoreText: String,
    val scoreIsVisible: Boolean,
    val perfectScoreIconIsVisible: Boolean,
    val isLocked: Boolean,
    val qotdCorrectIconIsVisible: Boolean,
    val qotdIncorrectIconIsVisible: Boolean,
    val levelUpText: AccessibleText?,
    val assignmentNameText: AccessibleText?
) : StatsRow(6)
