/*
 * Nests a list operation under "flaggedQuestions". The inner type writes a ListOperation under
 * "__op" and the question serials under "objects".
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.listops.ListOperation

@JsonClass(generateAdapter = true)
data class PutFlaggedQuestionsRequest(
    @Json(name = "flaggedQuestions") val flaggedQuestionOp: FlaggedQuestionOp,
) {
    @JsonClass(generateAdapter = true)
    data class FlaggedQuestionOp(
        @Json(name = "__op") val op: ListOperation,
        @Json(name = "objects") val questionSerials: List<String>,
    )
}
