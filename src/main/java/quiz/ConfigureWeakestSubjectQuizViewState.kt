/*
 * Rendered values for the set-up sheet; sliderMaxValue is the clamped range, while
 * maxQuestionCount is the raw count.
 */
package quiz

import com.cyriro.android.stats.subjectscores.SubjectScore

data class ConfigureWeakestSubjectQuizViewState(
    val subjectScore: SubjectScore?,
    val maxQuestionCount: Int,
    val questionCount: Int,
    val sliderIsVisible: Boolean,
    val sliderMaxValue: Int,
    val emptyStateIsVisible: Boolean,
    val startQuizButtonTextRes: Int,
)
