/*
 * Models one answer option parsed by Moshi; normalizedText is computed once at construction by
 * passing text through stripHtml.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import util.stripHtml

@JsonClass(generateAdapter = true)
data class Choice(
    @Json(name = "id") val id: String,
    @Json(name = "text") val text: String,
    @Json(name = "isCorrect") val isCorrect: Boolean
) {
    val normalizedText = text.stripHtml()
}
