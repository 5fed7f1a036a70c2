/*
 * Reads and writes ExamQuestions as a JSON object whose result array is decoded by a Moshi list
 * adapter for Question. Because fromJson goes through the ExamQuestions constructor, the derived
 * maps are built at decode time. toJson writes only the result array, so those maps are never
 * serialized and are rebuilt on the next read.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExamQuestionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExamQuestions>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "result")

  private val questionsAdapter: JsonAdapter<List<Question>> =
      moshi.adapter<List<Question>>(Types.newParameterizedType(MutableList::class.java,
      Question::class.java), emptySet(), "allQuestions")

  override fun toString(): String = "GeneratedJsonAdapter(ExamQuestions)"

  override fun fromJson(reader: JsonReader): ExamQuestions {
    var allQuestions: List<Question>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> allQuestions = questionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "allQuestions", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing result throws missingProperty, and an empty array gives an ExamQuestions whose
    // three maps are all empty.
    return ExamQuestions(
        allQuestions = allQuestions ?: throw Util.missingProperty("allQuestions", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ExamQuestions?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    questionsAdapter.toJson(writer, value.allQuestions)
    writer.endObject()
  }
}
