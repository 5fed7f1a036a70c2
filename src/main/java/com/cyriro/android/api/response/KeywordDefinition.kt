/*
 * Holds one decoded JSON object with three required string fields: keyword, definition and serial.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class KeywordDefinition(
    @Json(
        name = "keyword"
    )
    val keyword: String,
    @Json(
        name = "definition"
    )
    val definition: String,
    @Json(
        name = "serial"
    )
    val serial: String
)
