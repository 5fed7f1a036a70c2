/*
 * Converts UpdateCurrentExamResponse to and from a JSON object with one recognized key, "result",
 * holding UserExamMetadata. Parsing reads that value through an adapter taken from Moshi in the
 * constructor, ignores other keys, and then checks that it was set. Writing produces {"result":
 * ...} with the same adapter.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.UserExamMetadata
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class UpdateCurrentExamResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateCurrentExamResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val resultAdapter: JsonAdapter<UserExamMetadata> =
      moshi.adapter(UserExamMetadata::class.java, emptySet(), "result")

  override fun toString(): String = "GeneratedJsonAdapter(UpdateCurrentExamResponse)"

  override fun fromJson(reader: JsonReader): UpdateCurrentExamResponse {
    var result: UserExamMetadata? = null
    // beginObject throws if the input is not a JSON object, such as an array or a bare string.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> result = resultAdapter.fromJson(reader) ?: throw unexpectedNull("result", "result",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so the reader is left just after this object for any
    // enclosing adapter.
    reader.endObject()
    return UpdateCurrentExamResponse(
        result = result ?: throw missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateCurrentExamResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
