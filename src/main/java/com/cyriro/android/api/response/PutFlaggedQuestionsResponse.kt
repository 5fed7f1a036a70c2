/*
 * Response carrying the list of flagged questions as strings, which the JSON must supply.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutFlaggedQuestionsResponse(@Json(name = "flaggedQuestions") val flaggedQuestions: List<String>)
