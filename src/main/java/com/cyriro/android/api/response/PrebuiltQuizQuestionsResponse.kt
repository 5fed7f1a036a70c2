/*
 * Holds a prebuilt quiz and its questions, where "prebuiltQuiz" is required and an omitted
 * "questions" key leaves an empty list.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz

@JsonClass(generateAdapter = true)
data class PrebuiltQuizQuestionsResponse(@Json(name = "questions") val questions: List<Question> = emptyList(), @Json(name = "prebuiltQuiz") val prebuiltQuiz: PrebuiltQuiz)
