package app.stats

import com.cyriro.android.api.common.ExamMetadata

/**
 * Replaces the exam metadata held in state.
 */
data class SetExamMetadata(
  val examMetadata: ExamMetadata
) : StateAction()
