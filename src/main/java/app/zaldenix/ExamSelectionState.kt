/*
 * Immutable state of the exam version selection screen. The exam's name and guid are required. The
 * metadata, version list, subscriptions and selection status start from their defaults, the reset
 * hint starts hidden, and onboarding starts as true.
 */
package app.zaldenix

import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.common.ExamMetadata

data class ExamSelectionState(
  val examName: String,
  val examGuid: String,
  val currentExamMetadata: ExamMetadata? = null,
  val selectedExamMetadata: ExamMetadata? = null,
  val exams: List<ExamMetadata> = emptyList(),
  val subscriptions: List<Subscription> = emptyList(),
  val examVersionSelectionState: ReminderStatus = ExamVersionSelectionStatus.Idle,
  val showResetProgressInfo: Boolean = false,
  val isOnboarding: Boolean = true
)
