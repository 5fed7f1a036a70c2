/*
 * One selectable assignment card: its quiz, display text, urgency and selection flag.
 */
package app.veltanor

import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz

data class AssignmentCardModel(
    val prebuiltQuiz: PrebuiltQuiz,
    val examName: String,
    val numQuestions: Int,
    val dueInText: String,
    val isUrgent: Boolean,
    val isSelected: Boolean
)
