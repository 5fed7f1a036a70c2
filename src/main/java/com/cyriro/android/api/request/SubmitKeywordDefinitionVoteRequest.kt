/*
 * Carries a keyword vote for an exam: three strings plus two integer vote changes, all of them
 * required JSON keys.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitKeywordDefinitionVoteRequest(
    @Json(name = "keyword") val keyword: String,
    @Json(name = "examGuid") val examGuid: String,
    @Json(name = "serial") val serial: String,
    @Json(name = "helpfulVoteChange") val helpfulVoteChange: Int,
    @Json(name = "unhelpfulVoteChange") val unhelpfulVoteChange: Int
)
