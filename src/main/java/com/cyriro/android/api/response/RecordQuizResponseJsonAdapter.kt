/*
 * Reads and writes RecordQuizResponse as JSON by passing the nested "result" object to the adapter
 * Moshi supplies for RecordQuizResult. That nested adapter does all field-level parsing, while
 * this one only unwraps and requires the outer key.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import com.squareup.moshi.JsonAdapter

class RecordQuizResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecordQuizResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val recordQuizResultAdapter: JsonAdapter<RecordQuizResponse.RecordQuizResult> = moshi.
      adapter<RecordQuizResponse.RecordQuizResult>(RecordQuizResponse.RecordQuizResult::class.java, emptySet(), "result")

  /**
   * Unknown top-level keys are skipped, so only "result" affects the outcome, and a later
   * duplicate replaces an earlier one.
   */
  override fun fromJson(reader: JsonReader): RecordQuizResponse {
    var result: RecordQuizResponse.RecordQuizResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> result =
            recordQuizResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "result" throws missingProperty, and a JSON null throws unexpectedNull in the loop
    // above.
    return RecordQuizResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecordQuizResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    recordQuizResultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }

  /**
   * Capacity 40 is 21 for the prefix, 18 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("RecordQuizResponse").append(')')
  }
}
