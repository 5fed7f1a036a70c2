/*
 * Holds an email and a bundleId, both required, as a JSON request body.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendMagicEmailRequest(
    @Json(name = "email") val email: String,
    @Json(name = "bundleId") val bundleId: String
)
