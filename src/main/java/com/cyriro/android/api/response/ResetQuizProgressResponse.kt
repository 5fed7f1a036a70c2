/*
 * Holds the exam metadata that the server returns under the "result" key, which must be present.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.UserExamMetadata
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetQuizProgressResponse(
    @Json(name = "result")
    val result: UserExamMetadata
)
