/*
 * Holds the JSON body for a completed onboarding, with each property written under its @Json key;
 * callers must supply only the first two fields, since the last three have defaults.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingCompletedRequest(
    @Json(name = "onboardingResult") val onboardingResult: String,
    @Json(name = "firstExamGuid") val firstExamGuid: String,
    @Json(name = "firstBundleId") val firstBundleId: String = "gAlCkoUVLl",
    @Json(name = "signedUpOn") val signedUpOn: String = "Android",
    @Json(name = "mobileAppId") val mobileAppId: String = "com.cyriro.android.ems",
)
