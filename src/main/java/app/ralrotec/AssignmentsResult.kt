/*
 * Wraps a single prebuilt quiz as one kind of RalroTecResult.
 */
package app.ralrotec

import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz

data class AssignmentsResult(val prebuiltQuiz: PrebuiltQuiz) : RalroTecResult()
