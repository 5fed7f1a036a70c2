/*
 * Request body for updating user details: username and email are required strings, while firstName
 * and lastName may be null.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutUserInfoRequest(
  @Json(name = "username")
  val username: String,
  @Json(name = "email")
  val email: String,
  @Json(name = "firstName")
  val firstName: String?,
  @Json(name = "lastName")
  val lastName: String?
)
