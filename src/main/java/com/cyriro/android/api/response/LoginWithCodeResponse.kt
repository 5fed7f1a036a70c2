/*
 * Describes the login-with-code reply as a wrapper whose "result" object carries the user's
 * session and profile data. The nested result maps JSON keys onto Kotlin properties, some of which
 * are nullable. Dates and pointers are held as ParseDate and ParsePointer values.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer

@JsonClass(
    generateAdapter = true
)
data class LoginWithCodeResponse(
    @Json(
        name = "result"
    )
    val result: LoginWithCodeResult
) {
  @JsonClass(
      generateAdapter = true
  )
  data class LoginWithCodeResult(
      @Json(
          name = "objectId"
      )
      val userId: String,
      @Json(
          name = "sessionToken"
      )
      val sessionToken: String,
      @Json(
          name = "username"
      )
      val username: String,
      @Json(
          name = "email"
      )
      val email: String,
      @Json(
          name = "firstName"
      )
      val firstName: String?,
      @Json(
          name = "lastName"
      )
      val lastName: String?,
      @Json(
          name = "createdAt"
      )
      val createdAt: ParseDate,
      @Json(
          name = "deleteRequestedDate"
      )
      val deleteRequestedDate: ParseDate?,
      @Json(
          name = "currentOrganization"
      )
      val currentOrganization: ParsePointer?,
      @Json(
          name = "currentUserExamMetadata"
      )
      val currentUserExamMetadata: ParsePointer?,
      @Json(
          name = "onboardingCompleted"
      )
      val onboardingCompleted: Boolean?
  )
}
