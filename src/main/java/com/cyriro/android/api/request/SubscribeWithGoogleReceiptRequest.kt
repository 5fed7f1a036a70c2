/*
 * Bundles the bundleId, packageName, productId and purchaseToken of a Google purchase, all sent as
 * required strings in the JSON body.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeWithGoogleReceiptRequest(
    @Json(name = "bundleId") val bundleId: String,
    @Json(name = "packageName") val packageName: String,
    @Json(name = "productId") val productId: String,
    @Json(name = "purchaseToken") val purchaseToken: String
)
