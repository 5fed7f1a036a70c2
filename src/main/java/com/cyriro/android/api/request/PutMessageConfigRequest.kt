/*
 * Request body holding one required MessageConfig under the JSON key "messageConfig", converted by
 * Moshi's generated adapter.
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.MessageConfig
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutMessageConfigRequest(
  @Json(name = "messageConfig")
  val messageConfig: MessageConfig
)
