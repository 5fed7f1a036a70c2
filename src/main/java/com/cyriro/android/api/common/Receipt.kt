/*
 * Holds a receipt's purchase source, its free-form data map and an optional license that defaults
 * to null.
 */
package com.cyriro.android.api.common

import app.model.PurchaseSource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Receipt(
        @Json(name = "source")
        val source: PurchaseSource,

        @Json(name = "data")
        val data: Map<String, Any>,

        @Json(name = "license")
        val license: License? = null
)
