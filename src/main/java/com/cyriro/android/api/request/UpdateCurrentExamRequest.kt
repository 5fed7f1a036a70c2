/*
 * Wraps a single required examMetadataId string sent as a JSON body.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateCurrentExamRequest(
    @Json(name = "examMetadataId") val examMetadataId: String
)
