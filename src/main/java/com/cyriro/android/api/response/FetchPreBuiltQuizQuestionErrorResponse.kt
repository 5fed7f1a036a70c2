/*
 * Models a JSON error body that carries a required integer "code" and a required "error" object.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchPreBuiltQuizQuestionErrorResponse(
        @Json(name = "code") val code: Int,
        @Json(name = "error") val error: PrebuiltQuizQuestionError
)
