package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both counts and choiceStats may be null or absent in the JSON, while questionSerial is required
 * and must not be null.
 */
@JsonClass(generateAdapter = true)
data class GlobalQuestionMetric(
    @Json(name = "answeredCorrectlyCount")
    val answeredCorrectlyCount: Int?,

    @Json(name = "answeredIncorrectlyCount")
    val answeredIncorrectlyCount: Int?,

    @Json(name = "questionSerial")
    val questionSerial: String,

    @Json(name = "choiceStats")
    val choiceStats: Map<String, Int>?
)
