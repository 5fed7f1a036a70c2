/*
 * Moshi-serializable value with five JSON fields; examVersion (JSON key version), examMetadataId
 * and includeQuestionMetrics have defaults, while examGuid and lastFetchedAt must be passed,
 * possibly as null.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class FetchUserDataRequest(
    @Json(name = "examGuid") val examGuid: String?,
    @Json(name = "version") val examVersion: String? = null,
    @Json(name = "examMetadataId") val examMetadataId: String? = null,
    @Json(name = "lastFetchedAt") val lastFetchedAt: LocalDateTime?,
    @Json(name = "includeQuestionMetrics") val includeQuestionMetrics: Boolean = true,
)
