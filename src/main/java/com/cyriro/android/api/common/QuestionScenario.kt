/*
 * Holds a scenario that groups several question references around one shared passage. JSON key
 * "sharedPassage" maps to property sharePassage, and only incrementedId may be null.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionScenario(
    @Json(name = "examMetadata")
    val examMetadata: ParsePointer,

    @Json(name = "incrementedId")
    val incrementedId: Int?,

    @Json(name = "questions")
    val questions: List<ScenarioQuestionReference>,

    @Json(name = "sharedPassage")
    val sharePassage: String
)
