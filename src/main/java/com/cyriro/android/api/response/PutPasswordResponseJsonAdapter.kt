/*
 * Reads and writes PutPasswordResponse as JSON, with the token read and written through a string
 * adapter from Moshi. Unknown keys are skipped, and a missing or null token fails the parse.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import com.squareup.moshi.JsonAdapter

class PutPasswordResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PutPasswordResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sessionToken")

  /**
   * Despite the name, fromJson throws when this adapter yields null, so sessionToken is never null
   * in the result.
   */
  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "sessionToken")

  override fun fromJson(reader: JsonReader): PutPasswordResponse {
    var sessionToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "sessionToken" appears twice, the last value wins.
        0 -> sessionToken =
            nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionToken",
                "sessionToken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key check runs only after endObject, so the whole object is consumed before the
    // error is thrown.
    return PutPasswordResponse(sessionToken = sessionToken ?: throw Util.missingProperty("sessionToken",
        "sessionToken", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PutPasswordResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionToken")
    nullableStringAdapter.toJson(writer, value_.sessionToken)
    writer.endObject()
  }

  /**
   * Capacity 41 is 21 for the prefix, 19 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("PutPasswordResponse").append(')')
  }
}
