/*
 * Holds a decoded JSON object whose "result" array becomes a list of Subscription entries.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyriro.android.api.common.Subscription

@JsonClass(
    generateAdapter = true
)
data class GetSubscriptionsResponse(
    @Json(
        name = "result"
    )
    val result: List<Subscription>
)
