/*
 * Converts PutFlaggedQuestionsRequest to and from a JSON object whose only key,
 * "flaggedQuestions", holds the nested operation, and passes that nested value to the adapter
 * Moshi supplies for FlaggedQuestionOp. While reading, the value is kept in a nullable local and
 * unknown keys are skipped. The request is built only after the closing brace, so a missing key or
 * a null value throws rather than producing a partial object.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PutFlaggedQuestionsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PutFlaggedQuestionsRequest>() {
  /**
   * selectName returns 0 for "flaggedQuestions" and -1 for any other key, which matches the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("flaggedQuestions")

  private val flaggedQuestionOpAdapter: JsonAdapter<PutFlaggedQuestionsRequest.FlaggedQuestionOp>
      = moshi.adapter(PutFlaggedQuestionsRequest.FlaggedQuestionOp::class.java, emptySet(),
      "flaggedQuestionOp")

  override fun fromJson(reader: JsonReader): PutFlaggedQuestionsRequest {
    var flaggedQuestionOp: PutFlaggedQuestionsRequest.FlaggedQuestionOp? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, and the error names both the Kotlin property
        // and the JSON key.
        0 -> flaggedQuestionOp = flaggedQuestionOpAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("flaggedQuestionOp", "flaggedQuestions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PutFlaggedQuestionsRequest(
        flaggedQuestionOp = flaggedQuestionOp ?: throw Util.missingProperty("flaggedQuestionOp",
            "flaggedQuestions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PutFlaggedQuestionsRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flaggedQuestions")
    flaggedQuestionOpAdapter.toJson(writer, value.flaggedQuestionOp)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PutFlaggedQuestionsRequest)"
}
