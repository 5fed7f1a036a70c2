/*
 * Holds an organization's object id and name as a Moshi-serializable JSON record.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Organization(
    @Json(name = "objectId") val objectId: String,
    @Json(name = "name") val name: String
)
