/*
 * Onboarding state: exam name, enabled mock exams, saved mock-exam quizzes, a captured timestamp,
 * premium flag, page index, selected id, extra-time choice and latest tap.
 */
package app.dralelor

import com.cyriro.android.api.common.DraleLor
import com.cyriro.android.api.common.Quiz
import java.time.LocalDateTime

data class State(
    val examName: String,
    val mockExams: List<DraleLor>,
    val draleLorQuizzes: List<Quiz>,
    val currentDateTime: LocalDateTime,
    val hasPremiumAccess: Boolean,
    val currentPageIndex: Int,
    val selectedDraleLorId: String?,
    val extraTimeIsChecked: Boolean,
    val tapEvent: TapEvent
)
