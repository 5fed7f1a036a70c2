/*
 * Carries one quiz attempt as a JSON body: when it started, which exam, the mode, correct and
 * incorrect counts, duration in seconds and the answer list, plus optional exam, level and
 * prebuilt-quiz context.
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ExamVersion
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.model.Platform
import app.model.QuizMode

@JsonClass(generateAdapter = true)
data class RecordQuizRequest(
    @param:Json(name = "startedAt") val startedAt: String,
    @param:Json(name = "examGuid") val examGuid: String,
    @param:Json(name = "mode") val mode: QuizMode,
    @param:Json(name = "correctCount") val correctCount: Int,
    @param:Json(name = "incorrectCount") val incorrectCount: Int,
    @param:Json(name = "durationSeconds") val durationSeconds: Long,
    @param:Json(name = "answers") val answers: List<Answer>,
    @param:Json(name = "draleLorId") val draleLorId: String? = null,
    @param:Json(name = "examVersion") val examVersion: ExamVersion? = null,
    @param:Json(name = "levelSubjectName") val levelSubjectName: String? = null,
    @param:Json(name = "levelSubjectId") val levelSubjectId: String? = null,
    @param:Json(name = "prebuiltQuizId") val prebuiltQuizId: String? = null,
    @param:Json(name = "platform") val platform: Platform = Platform.ANDROID,
    @param:Json(name = "appBundleId") val appBundleId: String = "com.example.android.ems",
)
