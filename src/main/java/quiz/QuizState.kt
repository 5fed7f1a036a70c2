/*
 * Set-up state the presenter reduces; the defaults are no subject, no premium and zero questions
 * selected.
 */
package quiz

import com.cyriro.android.api.common.ExamMetadata

data class QuizState(
    val subjectInfo: WeakestSubjectInfo? = null,
    val selectedExamMetadata: ExamMetadata? = null,
    val hasPremiumAccess: Boolean = false,
    val selectedQuestionCount: Int = 0,
)
