/*
 * Moshi-serializable pair of optional strings, examGuid and bundleId, both defaulting to null.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsLevelUpEnabledRequest(
    @Json(name = "examGuid") val examGuid: String? = null,
    @Json(name = "bundleId") val bundleId: String? = null,
)
