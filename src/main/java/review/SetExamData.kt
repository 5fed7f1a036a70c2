/*
 * Review event carrying exam metadata from the selected exam's metadata stream.
 */
package review

import com.cyriro.android.api.common.ExamMetadata

data class SetExamData(val examMetadata: ExamMetadata): ReviewEvent()
