package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request for fetching question-of-the-day questions.
 *
 * @property examGuid Exam GUID
 * @property version Exam version
 * @property examMetadataId Exam metadata ID
 * @property daysSinceEpoch Number of days since the epoch
 * @property count Number of questions to return
 * @property includeMatrixQuestions Whether to include matrix questions
 */
@JsonClass(generateAdapter = true)
data class FetchQotdRequest(
    @Json(name = "examGuid")
    val examGuid: String?,

    @Json(name = "version")
    val version: String?,

    @Json(name = "examMetadataId")
    val examMetadataId: String?,

    @Json(name = "daysSinceEpoch")
    val daysSinceEpoch: Long,

    @Json(name = "count")
    val count: Int = 10,

    @Json(name = "includeMatrixQuestions")
    val includeMatrixQuestions: Boolean = true
)
