/*
 * JSON model holding one optional referral setting, which is null when the key is absent.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageConfig(
  @Json(name = "referral") val referral: ReferralMessageConfig? = null
)
