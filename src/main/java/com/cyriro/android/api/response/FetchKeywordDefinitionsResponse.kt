/*
 * Holds the keyword definitions read from the required JSON key result.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchKeywordDefinitionsResponse(
    @Json(name = "result") val result: List<KeywordDefinition>
)
