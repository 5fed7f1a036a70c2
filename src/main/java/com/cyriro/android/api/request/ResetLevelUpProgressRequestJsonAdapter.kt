/*
 * Reads and writes ResetLevelUpProgressRequest as JSON through Moshi, using one String adapter for
 * the required examGuid and majorVersion and a nullable one for examMetadataId. fromJson collects
 * values into nullable locals and skips unknown keys. It then builds the object, throwing
 * missingProperty for an absent required field. Since no parameter has a default, no mask or
 * reflective constructor is needed.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class ResetLevelUpProgressRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResetLevelUpProgressRequest>() {
  /**
   * Index order here must match the when branches 0, 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("examGuid", "examMetadataId",
      "majorVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "examGuid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "examMetadataId")

  override fun fromJson(reader: JsonReader): ResetLevelUpProgressRequest {
    var examGuid: String? = null
    var examMetadataId: String? = null
    var majorVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> examGuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("examGuid",
            "examGuid", reader)
        // examMetadataId may be null or absent; either way it ends up null.
        1 -> examMetadataId = nullableStringAdapter.fromJson(reader)
        2 -> majorVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("majorVersion",
            "majorVersion", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResetLevelUpProgressRequest(
        examGuid = examGuid ?: throw missingProperty("examGuid", "examGuid", reader),
        examMetadataId = examMetadataId,
        majorVersion = majorVersion ?: throw missingProperty("majorVersion", "majorVersion", reader)
    )
  }

  /**
   * All three names are always written, and a null examMetadataId is emitted or dropped according
   * to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ResetLevelUpProgressRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("examGuid")
    stringAdapter.toJson(writer, value.examGuid)
    writer.name("examMetadataId")
    nullableStringAdapter.toJson(writer, value.examMetadataId)
    writer.name("majorVersion")
    stringAdapter.toJson(writer, value.majorVersion)
    writer.endObject()
  }

  /**
   * Capacity 49 equals the result's length: 21 prefix characters, 27 for the class name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ResetLevelUpProgressRequest").append(')') }
}
