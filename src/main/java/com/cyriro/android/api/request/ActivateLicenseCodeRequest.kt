/*
 * Holds a license key to activate and the platform it is for, defaulting to ANDROID, under
 * matching JSON names.
 */
package com.cyriro.android.api.request

import app.model.Platform
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateLicenseCodeRequest(
        @Json(name = "licenseKey")
        val licenseKey: String,
        @Json(name = "platform")
        val platform: Platform = Platform.ANDROID)
