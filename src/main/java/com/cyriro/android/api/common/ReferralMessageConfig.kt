package com.cyriro.android.api.common

import Va.EnumName
import Va.JsonClass

/**
 * Both fields default to null when their keys are missing.
 */
@JsonClass(generateAdapter = true)
data class ReferralMessageConfig(
    @EnumName("quizResults") val quizResults: MessageConfigOptions? = null,
    @EnumName("tenDayStreak") val tenDayStreak: MessageConfigOptions? = null
)
