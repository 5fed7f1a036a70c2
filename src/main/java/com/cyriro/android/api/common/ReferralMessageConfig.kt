/*
 * Holds two optional referral message settings; either key may be absent from JSON and then stays
 * null.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json as EnumName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralMessageConfig(
    @EnumName(name = "quizResults") val quizResults: MessageConfigOptions? = null,
    @EnumName(name = "tenDayStreak") val tenDayStreak: MessageConfigOptions? = null
)
