/*
 * Holds a matrix's row and column label lists together with the columnLabelForRows string, mapped
 * from JSON by Moshi.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatrixLabels(
    @Json(name = "columnLabelForRows") val columnLabelForRows: String,
    @Json(name = "rows") val rows: List<String>,
    @Json(name = "columns") val columns: List<String>
)
