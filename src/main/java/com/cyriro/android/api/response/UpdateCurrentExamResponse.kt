/*
 * Wraps the UserExamMetadata found under the JSON key "result", which must be present.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.UserExamMetadata
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateCurrentExamResponse(
    @Json(name = "result")
    val result: UserExamMetadata
)
