/*
 * Reads and writes FetchLevelUpQuizQuestionsResponse as a JSON object with a single result array
 * of Question, using a list adapter supplied by Moshi. No maps are derived, unlike ExamQuestions,
 * so the list comes back as decoded and keeps its order.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FetchLevelUpQuizQuestionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FetchLevelUpQuizQuestionsResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "result")

  private val questionsAdapter: JsonAdapter<List<Question>> =
      moshi.adapter<List<Question>>(Types.newParameterizedType(MutableList::class.java,
      Question::class.java), emptySet(), "result")

  override fun toString(): String = "GeneratedJsonAdapter(FetchLevelUpQuizQuestionsResponse)"

  override fun fromJson(reader: JsonReader): FetchLevelUpQuizQuestionsResponse {
    var questions: List<Question>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A second result key overwrites the first, and an explicit null throws unexpectedNull
        // before the loop ends.
        0 -> questions = questionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "result", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FetchLevelUpQuizQuestionsResponse(
        result = questions ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  /**
   * A null input throws instead of writing JSON null, so callers that want null output must wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: FetchLevelUpQuizQuestionsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    questionsAdapter.toJson(writer, value.result)
    writer.endObject()
  }
}
