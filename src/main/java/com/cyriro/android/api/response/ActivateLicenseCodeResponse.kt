/*
 * Holds the decoded license activation reply, which is the list found under the JSON key result.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateLicenseCodeResponse(
  @Json(name = "result") val results: List<ActivateLicenseCodeResponseData>
)
