/*
 * Converts KeywordDefinition to and from a flat JSON object of three required strings, all read
 * and written through one shared String adapter from Moshi. fromJson collects each field into its
 * own nullable local while scanning names in any order, then builds the object once the reader has
 * left the object. toJson writes the fields in a fixed order.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions

class KeywordDefinitionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KeywordDefinition>() {
  /**
   * The order here fixes the indices 0, 1 and 2 that the branches in fromJson expect, so
   * reordering these names would swap fields.
   */
  private val options: JsonReaderOptions = JsonReaderOptions.of("keyword", "definition", "serial")

  /**
   * A single String adapter is reused for all three fields, since they share one type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "keyword")

  override fun toString(): String = "GeneratedJsonAdapter(KeywordDefinition)"

  override fun fromJson(reader: JsonReader): KeywordDefinition {
    var keyword: String? = null
    var definition: String? = null
    var serial: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch rejects a JSON null for its field, and a repeated key overwrites the earlier
        // value.
        0 -> keyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyword", "keyword", reader)
        1 -> definition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("definition", "definition", reader)
        2 -> serial = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serial", "serial", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked in declaration order, so {"serial":"x"} reports keyword as
    // missing first.
    return KeywordDefinition(
        keyword = keyword ?: throw Util.missingProperty("keyword", "keyword", reader),
        definition = definition ?: throw Util.missingProperty("definition", "definition", reader),
        serial = serial ?: throw Util.missingProperty("serial", "serial", reader)
    )
  }

  /**
   * Output always uses the order keyword, definition, serial, whatever order the input had.
   */
  override fun toJson(writer: JsonWriter, value: KeywordDefinition?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keyword")
    stringAdapter.toJson(writer, value.keyword)
    writer.name("definition")
    stringAdapter.toJson(writer, value.definition)
    writer.name("serial")
    stringAdapter.toJson(writer, value.serial)
    writer.endObject()
  }
}
