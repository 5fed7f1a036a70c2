/*
 * Holds a user's per-exam settings and progress as decoded from JSON, with Json annotations
 * mapping keys to properties and a generated Moshi adapter doing the conversion. On top of the raw
 * fields it works out the latest level-up reset time and finds the progress entry for one subject.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class UserExamMetadata(

    @Json(name = "objectId")
    val objectId: String,

    @Json(name = "createdAt")
    val createdAt: LocalDateTime?,

    @Json(name = "ACL")
    val acl: Map<String, Any>,

    @Json(name = "user")
    val userPointer: ParsePointer,

    @Json(name = "examGuid")
    val examGuid: String,

    @Json(name = "examVersion")
    val examVersion: ExamVersion?,

    @Json(name = "flaggedQuestions")
    val flaggedQuestionSerials: List<String>?,

    @Json(name = "scheduledExamDate")
    val scheduledExamDate: ParseDate?,

    @Json(name = "disabledSubjects")
    val disabledSubjects: List<String>?,

    @Json(name = "disabledSubjectIds")
    val disabledSubjectIds: List<String>?,

    @Json(name = "progressResetAt")
    val progressResetAt: ParseDate?,

    @Json(name = "messageConfig")
    val messageConfig: MessageConfig? = null,

    @Json(name = "levelUpProgress")
    val levelUpProgress: List<LevelUpProgress>? = null,

    @Json(name = "levelUpResetDates")
    val levelUpResetDates: List<ParseDate>? = null,

    ) {

    /**
     * Computed once when the object is built: the latest iso value among levelUpResetDates, or
     * null when that list is null or empty.
     */
    val latestResetAt: LocalDateTime? = levelUpResetDates?.maxByOrNull { it.iso }?.iso

    /**
     * Matches by id when both the entry and the caller have one, and by name otherwise; for
     * example, an entry with no id and the name Math is found by the arguments (x, Math). Returns
     * the first match, or null when nothing matches or levelUpProgress is null.
     */
    fun findLevelUpProgress(subjectId: String?, subjectName: String?): LevelUpProgress? {
        if (subjectId == null && subjectName == null) return null
        return levelUpProgress?.firstOrNull { progress ->
            if (progress.subjectId != null && subjectId != null) {
                progress.subjectId == subjectId
            } else {
                progress.subjectName == subjectName
            }
        }
    }
}
