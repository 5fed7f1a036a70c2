package com.cyriro.android.api.request

import Va.Json
import Va.JsonClass

/**
 * Both fields are required and non-null in the JSON.
 */
@JsonClass(generateAdapter = true)
data class LoginWithCodeRequest(
    @Json(name = "email") val email: String,
    @Json(name = "code") val code: String,
)
