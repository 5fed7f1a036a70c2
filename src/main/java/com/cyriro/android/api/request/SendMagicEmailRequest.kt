package com.cyriro.android.api.request

import moshi.Json
import moshi.JsonClass

/**
 * Both fields are non-null, so the generated adapter rejects a missing or null email or bundleId.
 */
@JsonClass(generateAdapter = true)
data class SendMagicEmailRequest(
    @Json(name = "email") val email: String,
    @Json(name = "bundleId") val bundleId: String
)
