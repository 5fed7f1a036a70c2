/*
 * Action carrying one exam version's metadata, which is loaded directly.
 */
package app.common

import actions.ActionNone
import com.cyriro.android.api.common.ExamMetadata

data class SelectExamVersion(val examMetadata: ExamMetadata) : ActionNone()
