/*
 * Response returning a session token, which the JSON must supply.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutPasswordResponse(@Json(name = "sessionToken") val sessionToken: String)
