/*
 * Moshi-serializable value with two required strings, email and code.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginWithCodeRequest(
    @Json(name = "email") val email: String,
    @Json(name = "code") val code: String,
)
