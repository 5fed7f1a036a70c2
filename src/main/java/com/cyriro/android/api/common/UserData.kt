/*
 * Groups everything loaded for one user into one JSON-mapped object: quizzes, subscriptions, exam
 * metadata, metrics and flags. Quizzes and questionMetrics are var so they can be replaced after
 * loading.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz

@JsonClass(generateAdapter = true)
data class UserData(
    @Json(name = "quizzes") var quizzes: List<Quiz>,
    @Json(name = "subscriptions") val subscriptions: List<Subscription>,
    @Json(name = "userExamMetadata") val userExamMetadata: UserExamMetadata,
    @Json(name = "user") val user: ParseUser,
    @Json(name = "referralInfo") val referralInfo: ReferralInfo?,
    @Json(name = "subjectsWithLevels") val subjectsWithLevels: List<SubjectWithLevels>,
    @Json(name = "questionMetrics") var questionMetrics: List<GlobalQuestionMetric>,
    @Json(name = "assignments") val assignments: List<PrebuiltQuiz> = emptyList(),
    @Json(name = "userFlags") val userFlags: UserFlags?
)
