/*
 * A QuizAction whose only payload is the ExamMetadata to set.
 */
package takequiz

import com.cyriro.android.api.common.ExamMetadata

data class SetExamMetadata(
    val examMetadata: ExamMetadata
) : QuizAction()
