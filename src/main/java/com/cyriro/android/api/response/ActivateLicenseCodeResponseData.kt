/*
 * Wraps one activation result: the subscription read from the JSON key subscription, which must be
 * present and non-null.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Subscription
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateLicenseCodeResponseData(
  @Json(name = "subscription") val subscription: Subscription
)
