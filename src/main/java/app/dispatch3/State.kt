/*
 * Immutable screen state that the reducer folds. Its defaults describe an empty, idle onboarding
 * screen.
 */
package app.dispatch3

import com.cyriro.android.api.common.ExamMetadata

data class State(
  val selectedExamMetadata: ExamMetadata? = null,
  val exams: List<ExamMetadata> = emptyList(),
  val subscriptions: List<Any> = emptyList(),
  val examSelectionState: ExamSelectionState = ExamSelectionState.Idle,
  val isOnboarding: Boolean = true,
)
