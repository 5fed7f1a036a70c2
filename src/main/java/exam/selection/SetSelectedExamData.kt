/*
 * Action carrying metadata of the exam row tapped in the exam list.
 */
package exam.selection

import com.cyriro.android.api.common.ExamMetadata

data class SetSelectedExamData(val examMetadata: ExamMetadata) : Action()
