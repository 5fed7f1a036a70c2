package com.cyriro.android.api.request

import Va.Json
import Va.JsonClass

/**
 * Both fields default to null, so either key may be absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class IsLevelUpEnabledRequest(
    @Json(name = "examGuid") val examGuid: String? = null,
    @Json(name = "bundleId") val bundleId: String? = null,
)
