/*
 * Reads and writes PutFlaggedQuestionsResponse as JSON, delegating the string list to an adapter
 * built from Moshi. fromJson skips unknown keys and requires "flaggedQuestions", and toJson writes
 * that single key.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

import com.squareup.moshi.JsonAdapter

class PutFlaggedQuestionsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PutFlaggedQuestionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("flaggedQuestions")

  private val gme_List_String_adapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::
      class.java), emptySet(), "flaggedQuestions")

  /**
   * An explicit null for the list throws unexpectedNull, while a missing key throws
   * missingProperty after the whole object has been consumed.
   */
  override fun fromJson(reader: JsonReader): PutFlaggedQuestionsResponse {
    var flaggedQuestions: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is the only match in options; any other name yields -1, and both name and value
      // are skipped so parsing can continue.
      when (reader.selectName(options)) {
        0 -> flaggedQuestions =
            gme_List_String_adapter.fromJson(reader) ?: throw Util.unexpectedNull("flaggedQuestions",
                "flaggedQuestions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PutFlaggedQuestionsResponse(
        flaggedQuestions = flaggedQuestions ?: throw Util.missingProperty("flaggedQuestions",
            "flaggedQuestions", reader)
    )
  }

  /**
   * A null value is rejected here; callers that need nulls must wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: PutFlaggedQuestionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flaggedQuestions")
    gme_List_String_adapter.toJson(writer, value_.flaggedQuestions)
    writer.endObject()
  }

  /**
   * Capacity 49 is 21 for the prefix, 27 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("PutFlaggedQuestionsResponse").append(')')
  }
}
