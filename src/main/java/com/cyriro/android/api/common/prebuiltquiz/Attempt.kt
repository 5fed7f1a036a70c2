/*
 * Immutable record of one attempt, mapped by Moshi to four required JSON keys: incorrect and
 * correct counts, an attempt date, and a duration in seconds.
 */
package com.cyriro.android.api.common.prebuiltquiz

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.cyriro.android.api.common.ParseDate

@JsonClass(generateAdapter = true)
data class Attempt(
    @Json(name = "incorrectCount") val incorrectCount: Int,
    @Json(name = "correctCount") val correctCount: Int,
    @Json(name = "attemptedAt") val attemptedAt: ParseDate,
    @Json(name = "durationSeconds") val durationSeconds: Int
)
