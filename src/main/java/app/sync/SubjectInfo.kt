/*
 * Holds one subject's question counts and its percent-correct score.
 */
package app.sync

import com.cyriro.android.api.common.Subject

data class SubjectInfo(
    val subject: Subject,
    val correctQuestionCount: Int,
    val answeredQuestionCount: Int,
    val totalQuestionCount: Int,
    val percentCorrect: Float
)
