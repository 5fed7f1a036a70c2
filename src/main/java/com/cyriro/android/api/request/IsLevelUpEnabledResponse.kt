/*
 * Moshi-serializable value holding one required Boolean, result.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsLevelUpEnabledResponse(
    @Json(name = "result") val result: Boolean,
)
