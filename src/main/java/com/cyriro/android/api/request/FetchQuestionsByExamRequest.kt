package com.cyriro.android.api.request

import com.cyriro.android.api.common.CompositeKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request for fetching questions by exam.
 *
 * @property compositeKey Exam composite key
 * @property examMetadataId Exam metadata ID
 * @property includeMatrixQuestions Whether to include matrix questions
 */
@JsonClass(generateAdapter = true)
data class FetchQuestionsByExamRequest(
    @Json(name = "compositeKey")
    val compositeKey: CompositeKey,

    @Json(name = "examMetadataId")
    val examMetadataId: String?,

    @Json(name = "includeMatrixQuestions")
    val includeMatrixQuestions: Boolean = true
)
