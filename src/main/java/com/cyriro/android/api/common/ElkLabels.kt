/*
 * Holds optional free-form labels attached to an ElkEvent; every label defaults to null, so any
 * subset of the keys may appear in JSON.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElkLabels(
    @Json(name = "examName") val examName: String? = null,
    @Json(name = "bundleName") val bundleName: String? = null,
    @Json(name = "trackingCampaign") val trackingCampaign: String? = null,
    @Json(name = "doYouFeelImprovement") val doYouFeelImprovement: String? = null,
    @Json(name = "howLikelyToRecommend") val howLikelyToRecommend: String? = null,
    @Json(name = "moreInfo") val moreInfo: String? = null
)
