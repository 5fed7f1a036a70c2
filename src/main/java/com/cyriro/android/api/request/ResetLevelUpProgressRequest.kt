/*
 * JSON body of three strings: examGuid and majorVersion are required, while examMetadataId is
 * nullable and has no default.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetLevelUpProgressRequest(
    @param:Json(name = "examGuid") val examGuid: String,
    @param:Json(name = "examMetadataId") val examMetadataId: String?,
    @param:Json(name = "majorVersion") val majorVersion: String,
)
