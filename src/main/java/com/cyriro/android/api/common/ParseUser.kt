/*
 * Models a user record read from JSON, including optional session, name, deletion and pointer
 * fields, and derives a display name from the first and last names.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class ParseUser(
    @Json(name = "objectId") val userId: String,
    @Json(name = "sessionToken") val sessionToken: String?,
    @Json(name = "username") val username: String,
    @Json(name = "email") val email: String,
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "createdAt") val createdAt: LocalDateTime,
    @Json(name = "deleteRequestedDate") val deleteRequestedDate: ParseDate?,
    @Json(name = "currentOrganization") val currentOrganization: ParsePointer? = null,
    @Json(name = "currentUserExamMetadata") val currentUserExamMetadata: ParsePointer?,
    @Json(name = "onboardingCompleted") val onboardingCompleted: Boolean?
) {
    /**
     *  Returns first name and last name, just first name, or null if the first name is empty.
     */
    val displayName: String?
        get() {
            val fName = firstName
            val lName = lastName
            // A missing first name wins even when a last name exists: first null with last Lee
            // gives null, while Ann with an empty last gives Ann, and Ann with Lee gives Ann Lee.
            return when {
                fName.isNullOrEmpty() -> null
                lName.isNullOrEmpty() -> fName
                else -> "$fName $lName"
            }
        }
}
