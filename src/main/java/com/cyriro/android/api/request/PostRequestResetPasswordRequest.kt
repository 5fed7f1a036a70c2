/*
 * Wraps a single email string, written under the key "email" for a reset-password request body.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostRequestResetPasswordRequest(
    @Json(name = "email") val email: String,
)
