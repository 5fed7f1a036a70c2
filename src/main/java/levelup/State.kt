/*
 * Immutable level up screen state; QuizLevelUpViewModel maps each snapshot to an effect in
 * handleItem and to a view state in loadItem.
 */
package levelup

import com.cyriro.android.api.common.Quiz

data class State(
    val fromQuizResults: Boolean,
    val hasPremiumAccess: Boolean,
    val levelUpQuizzes: List<Quiz>,
    val currentPageIndex: Int,
    val tapEvent: TapEvent,
    val levelUpSubjectInfos: List<LevelUpSubjectInfo>,
    val selectedSubjectId: String?,
    val resetProgressDidError: Boolean,
    val lastStudiedSubjectId: String?,
)
