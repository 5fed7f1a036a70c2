/*
 * Holds the user-creation reply and maps objectId to userId; all three fields are required and
 * non-null.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class CreateUserResponse(
  @Json(name = "objectId") val userId: String,
  @Json(name = "sessionToken") val sessionToken: String,
  @Json(name = "createdAt") val createdAt: LocalDateTime
)
