/*
 * An exam event that wraps each user exam metadata value unchanged.
 */
package app.exam.ui

import com.cyriro.android.api.common.UserExamMetadata

data class SetUserExamMetadata(
  val userExamMetadata: UserExamMetadata
) : ExamEvent()
