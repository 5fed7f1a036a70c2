package com.cyriro.android.api.common

import android.os.Build
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the user agent.
 *
 * Example: `{ "appVersion": "1.1.1", "os": "Android", "osVersion": "1.1" }`
 */
@JsonClass(generateAdapter = true)
data class ElkUserAgent(

    @Json(name = "os")
    val os: String = "Android",

    @Json(name = "osVersion")
    val osVersion: String = Build.VERSION.RELEASE,

    @Json(name = "appVersion")
    val appVersion: String = "3.22.2"
)
