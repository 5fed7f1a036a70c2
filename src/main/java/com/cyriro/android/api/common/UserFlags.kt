/*
 * Holds one user flag, assignmentsEnabled, which defaults to false when absent.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserFlags(
    @Json(name = "assignmentsEnabled") val assignmentsEnabled: Boolean = false,
)
