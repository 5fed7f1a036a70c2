/*
 * Wraps a required "result" object, decoded as a PrebuiltQuizQuestionsResponse, in a single
 * property.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchPrebuiltQuizQuestionsResponse(
        @Json(name = "result") val result: PrebuiltQuizQuestionsResponse
)
