/*
 * Reads and writes ResetQuizProgressResponse as a JSON object whose single known key, "result",
 * carries a UserExamMetadata. fromJson accepts names in any order, passes the "result" value to an
 * adapter fetched from Moshi at construction, and drops unknown names with their values. toJson
 * writes only that key.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.UserExamMetadata
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ResetQuizProgressResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResetQuizProgressResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val resultAdapter: JsonAdapter<UserExamMetadata> =
      moshi.adapter(UserExamMetadata::class.java, emptySet(), "result")

  override fun toString(): String = "GeneratedJsonAdapter(ResetQuizProgressResponse)"

  override fun fromJson(reader: JsonReader): ResetQuizProgressResponse {
    var result: UserExamMetadata? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "result" appears twice, the later value replaces the earlier one.
        0 -> result = resultAdapter.fromJson(reader) ?: throw unexpectedNull("result", "result",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key and an explicit null both end in an exception, so any returned object carries
    // metadata.
    return ResetQuizProgressResponse(
        result = result ?: throw missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResetQuizProgressResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
