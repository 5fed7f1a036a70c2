/*
 * Event carrying ExamMetadata; ChoosePlanMapper builds it for selector 8.
 */
package chooseplan

import com.cyriro.android.api.common.ExamMetadata

data class SetExamMetadata(
    val examMetadata: ExamMetadata
) : ChoosePlanEvent()
