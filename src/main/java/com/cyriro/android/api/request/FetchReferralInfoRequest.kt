/*
 * Request body carrying a single bundle id, serialized under the key bundleId.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchReferralInfoRequest(
    @Json(name = "bundleId")
    val bundleId: String
)
