/*
 * Holds only the required prebuiltQuizId, serialized by Moshi as a one-field JSON object.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchPrebuiltQuizQuestionsRequest(
    @Json(name = "prebuiltQuizId")
    val prebuiltQuizId: String
)
