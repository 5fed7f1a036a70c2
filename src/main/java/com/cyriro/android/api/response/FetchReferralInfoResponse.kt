/*
 * Exposes the JSON reply's required "result" object under the property name referralInfo.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.ReferralInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchReferralInfoResponse(
    @Json(name = "result") val referralInfo: ReferralInfo
)
