/*
 * Selects level-up quiz questions by exam, major version, level and subject; examMetadataId may be
 * null, and includeMatrixQuestions defaults to true when omitted.
 */
package com.cyriro.android.api.request

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FetchLevelUpQuizQuestionsRequest(
    @Json(name = "examGuid")
    val examGuid: String,
    @Json(name = "examMetadataId")
    val examMetadataId: String?,
    @Json(name = "majorVersion")
    val majorVersion: String,
    @Json(name = "level")
    val level: Int,
    @Json(name = "subjectId")
    val subjectId: String,
    @Json(name = "includeMatrixQuestions")
    val includeMatrixQuestions: Boolean = true
) : Parcelable
