/*
 * Wraps one ParseDate value under the key deleteRequestedDate. Its JSON shape comes from the
 * ParseDate adapter that Moshi supplies.
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutDeleteRequestedDateRequest(
    @Json(name = "deleteRequestedDate") val deleteRequestedDate: ParseDate,
)
