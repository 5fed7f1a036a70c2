/*
 * Turns a JSON object into a ResetLevelUpProgressResponse and back, using only its "result" key,
 * which holds a list of LevelUpProgress. Reading loops over the object's names, passes the
 * "result" value to a list adapter built once from the Moshi instance, and skips every other name
 * along with its value. Writing emits that one key.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.LevelUpProgress
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ResetLevelUpProgressResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ResetLevelUpProgressResponse>() {
  /**
   * selectName returns 0 for "result" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val resultAdapter: JsonAdapter<List<LevelUpProgress>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LevelUpProgress::class.java),
      emptySet(), "result")

  override fun toString(): String = "GeneratedJsonAdapter(ResetLevelUpProgressResponse)"

  override fun fromJson(reader: JsonReader): ResetLevelUpProgressResponse {
    var result: List<LevelUpProgress>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for "result" throws here, which is different from the key being absent.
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
    // For an input of {} result is still null here, so missingProperty throws.
    return ResetLevelUpProgressResponse(
        result = result ?: throw missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResetLevelUpProgressResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
