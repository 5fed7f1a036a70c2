/*
 * Converts DraleLor to and from a JSON object with the keys objectId, name, description,
 * durationSeconds, enabled and questionSerials. Reading matches each key through nameOptions and
 * decodes its value with one of four delegate adapters, which are obtained from the Moshi instance
 * at construction. The object is built only after the whole JSON object has been consumed. Writing
 * emits all six keys in a fixed order using the same delegates.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * Adapter for DraleLor; all six fields are required and none may be JSON null.
 */
class DraleLorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DraleLor>() {
  /**
   * The position of a key in this list is the index selectName returns, so the when branches 0 to
   * 5 must follow this order. Any other key yields -1.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("objectId", "name",
      "description", "durationSeconds", "enabled", "questionSerials")

  /**
   * Shared by objectId, name and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "objectId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE,
      emptySet(), "durationSeconds")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE,
      emptySet(), "isEnabled")

  private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "questionSerials")

  override fun toString(): String = "GeneratedJsonAdapter(DraleLor)"

  /**
   * A key that appears twice keeps its last value; for example {"name":"a","name":"b",...} yields
   * name b. An explicit null for any key throws at once, while an absent key throws only after
   * endObject.
   */
  override fun fromJson(reader: JsonReader): DraleLor {
    var objectId: String? = null
    var name: String? = null
    var description: String? = null
    var durationSeconds: Long? = null
    var enabled: Boolean? = null
    var questionSerials: List<String>? = null
    reader.beginObject()
    loop@ while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        0 -> objectId = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("objectId", "objectId", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> description = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("description", "description", reader)
        3 -> durationSeconds = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("durationSeconds", "durationSeconds", reader)
        // The JSON key is enabled but the property is isEnabled, which is why the two names passed
        // for errors differ.
        4 -> enabled = booleanAdapter.fromJson(reader)
            ?: throw unexpectedNull("isEnabled", "enabled", reader)
        5 -> questionSerials = listAdapter.fromJson(reader)
            ?: throw unexpectedNull("questionSerials", "questionSerials", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DraleLor(
        objectId = objectId ?: throw missingProperty("objectId", "objectId", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        description = description ?: throw missingProperty("description", "description", reader),
        durationSeconds = durationSeconds ?: throw missingProperty("durationSeconds",
            "durationSeconds", reader),
        isEnabled = enabled ?: throw missingProperty("isEnabled", "enabled", reader),
        questionSerials = questionSerials ?: throw missingProperty("questionSerials",
            "questionSerials", reader)
    )
  }

  /**
   * Keys are written in a fixed order regardless of how they arrived. A read followed by a write
   * therefore drops unknown keys and may reorder the rest.
   */
  override fun toJson(writer: JsonWriter, value_: DraleLor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("objectId")
    stringAdapter.toJson(writer, value_.objectId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("durationSeconds")
    longAdapter.toJson(writer, value_.durationSeconds)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("questionSerials")
    listAdapter.toJson(writer, value_.questionSerials)
    writer.endObject()
  }
}
