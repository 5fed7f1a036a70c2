/*
 * Moshi-serializable credentials pair; the property email is stored under the JSON key username.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginWithPasswordRequest(
    @Json(name = "username") val email: String,
    @Json(name = "password") val password: String,
)
