/*
 * Reads and writes IsLevelUpEnabledResponse as a JSON object holding one Boolean. Because result
 * has no default, no mask or reflective constructor is needed: a missing key and an explicit null
 * each throw instead.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonAdapter

import com.squareup.moshi.JsonReader.Options as e_2

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
public class IsLevelUpEnabledResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<IsLevelUpEnabledResponse>() {
  private val options: e_2 = e_2.of("result")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "result")

  public override fun fromJson(reader: JsonReader): IsLevelUpEnabledResponse {
    // Null means the key has not been seen yet; a repeated key overwrites the earlier value.
    var result: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> result = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
            "result", reader)
      }
    }
    reader.endObject()
    // For example, {"other":1} skips the unknown key, leaves result null and throws
    // missingProperty here.
    return IsLevelUpEnabledResponse(
      result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: IsLevelUpEnabledResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    booleanAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  /**
   * Capacity 46 is the result length: 21 + 24 + 1 characters.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("IsLevelUpEnabledResponse").append(')') }
}
