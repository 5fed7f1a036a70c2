/*
 * Converts MinorVersionMessaging to and from a JSON object with the required keys type and count.
 * The ExamKey value is decoded by whatever adapter the supplied Moshi provides for that type, and
 * count by the primitive int adapter. Unknown keys are skipped, and the object is built only after
 * the closing brace.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import app.model.ExamKey

class MinorVersionMessagingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MinorVersionMessaging>() {
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("type", "count")

  private val typeAdapter: JsonAdapter<ExamKey> = moshi.adapter(ExamKey::class.java, emptySet(),
      "type")

  private val countAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "count")

  override fun toString(): String = "GeneratedJsonAdapter(MinorVersionMessaging)"

  override fun fromJson(reader: JsonReader): MinorVersionMessaging {
    var type: ExamKey? = null
    var count: Int? = null
    reader.beginObject()
    loop@ while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // A null for either key throws at once. A missing key throws missingProperty after
        // endObject, so {"count":3} with no type fails.
        0 -> type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        1 -> count = countAdapter.fromJson(reader) ?: throw unexpectedNull("count", "count",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MinorVersionMessaging(
        type = type ?: throw missingProperty("type", "type", reader),
        count = count ?: throw missingProperty("count", "count", reader)
    )
  }

  /**
   * Writes type before count every time, whatever order the input had.
   */
  override fun toJson(writer: JsonWriter, value_: MinorVersionMessaging?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("count")
    countAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
