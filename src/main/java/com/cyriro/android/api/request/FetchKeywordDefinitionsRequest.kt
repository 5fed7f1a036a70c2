/*
 * Request naming an exam by examGuid and examMetadataId, plus a list of serials; every field is
 * required and non-null.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchKeywordDefinitionsRequest(
    @Json(name = "serials")
    val serials: List<String>,
    @Json(name = "examGuid")
    val examGuid: String,
    @Json(name = "examMetadataId")
    val examMetadataId: String
)
