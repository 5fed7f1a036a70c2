/*
 * Carries a license's organization, key and expiration date, plus an optional redeemed date, all
 * mapped from JSON by Moshi.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class License(
    @Json(name = "organization") val organization: Organization,
    @Json(name = "licenseKey") val licenseKey: String,
    @Json(name = "expirationDate") val expirationDate: ParseDate,
    @Json(name = "redeemedDate") val redeemedDate: ParseDate?
)
