/*
 * Holds a referral code and the count of users who redeemed it, mapped to JSON keys.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json as EnumName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralInfo(
    @EnumName(name = "redeemedUsersCount") val redeemedUsersCount: Int,
    @EnumName(name = "code") val code: String
)
