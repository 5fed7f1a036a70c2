/*
 * Two-field JSON body, examGuid and examMetadataId, both nullable and serialized under those
 * names.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetQuizProgressRequest(
    @param:Json(name = "examGuid") val examGuid: String?,
    @param:Json(name = "examMetadataId") val examMetadataId: String?,
)
