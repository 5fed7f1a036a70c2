/*
 * Wraps a recorded quiz result under "result". The nested type carries the quiz, global question
 * metrics read from the "globalMetrics" key, and a level-up progress list that may be null.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.Quiz

@JsonClass(generateAdapter = true)
data class RecordQuizResponse(@Json(name = "result") val result: RecordQuizResult) {
  @JsonClass(generateAdapter = true)
  data class RecordQuizResult(
    @Json(name = "quiz") val quiz: Quiz,
    @Json(name = "globalMetrics") val globalQuestionMetrics: List<GlobalQuestionMetric>,
    @Json(name = "levelUpProgress") val levelUpProgress: List<LevelUpProgress>?,
  )
}
