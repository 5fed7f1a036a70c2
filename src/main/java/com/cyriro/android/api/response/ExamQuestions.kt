/*
 * Holds the exam question list and, on construction, splits it by isMockQuestion into two maps
 * keyed by serial, where a repeated serial keeps the last question. It also keeps a subset of the
 * standard map whose entries are free.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExamQuestions(
  @Json(name = "result") val allQuestions: List<Question>
) {

  val standardQuestionsById = allQuestions
    .filter { !it.isMockQuestion }
    .associateBy { it.serial }

  val flaggedQuestionsById = standardQuestionsById.filter { it.value.isFree }

  val specialQuestionsById = allQuestions
    .filter { it.isMockQuestion }
    .associateBy { it.serial }

}
