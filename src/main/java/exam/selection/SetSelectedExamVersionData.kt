/*
 * Action carrying metadata of the version row selected in the version list.
 */
package exam.selection

import com.cyriro.android.api.common.ExamMetadata

data class SetSelectedExamVersionData(val examMetadata: ExamMetadata) : Action()
