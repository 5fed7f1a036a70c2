/*
 * Holds the decoded list of questions read from the required "result" array of a JSON object.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchDraleLorQuestionsResponse(
        @Json(name = "result") val result: List<Question>
)
