/*
 * Request body carrying an optional scheduled exam date under the key "scheduledExamDate".
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutScheduledExamDateRequest(
  @Json(name = "scheduledExamDate")
  val scheduledExamDate: ParseDate?
)
