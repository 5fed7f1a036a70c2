/*
 * Response whose required "result" key holds the level-up progress entries returned after a reset.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.cyriro.android.api.common.LevelUpProgress

@JsonClass(generateAdapter = true)
data class ResetLevelUpProgressResponse(@Json(name = "result") val result: List<LevelUpProgress>)
