/*
 * An exam event that pairs exam metadata with its loaded app bundle.
 */
package app.exam.ui

import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata

data class SetExamMetadata(
  val examMetadata: ExamMetadata,
  val bundle: AppBundle
) : ExamEvent()
