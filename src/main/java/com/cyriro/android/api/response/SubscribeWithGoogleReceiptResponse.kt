/*
 * Carries the Subscription that the server returns under "result"; the value is required and
 * non-null.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Subscription
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeWithGoogleReceiptResponse(
    @Json(name = "result")
    val result: Subscription
)
