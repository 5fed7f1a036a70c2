/*
 * Carries username, password and email as required strings for a user creation body, under
 * matching JSON keys.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateUserRequest(
        @Json(name = "username")
        val username: String,
        @Json(name = "password")
        val password: String,
        @Json(name = "email")
        val email: String

) {

}
