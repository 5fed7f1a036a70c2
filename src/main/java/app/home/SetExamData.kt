/*
 * A UiAction carrying exam metadata, compared by value as a data class.
 */
package app.home

import com.cyriro.android.api.common.ExamMetadata

data class SetExamData(val examMetadata: ExamMetadata) : UiAction()
