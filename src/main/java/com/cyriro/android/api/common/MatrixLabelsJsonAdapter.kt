/*
 * Converts MatrixLabels to and from a JSON object holding a columnLabelForRows string and two
 * string lists, rows and columns. fromJson gathers the three values into locals, skipping unknown
 * keys, and constructs MatrixLabels only after the closing brace, so every key is required. toJson
 * writes the three keys in a fixed order.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class MatrixLabelsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatrixLabels>() {
  /**
   * Indices 0, 1 and 2 here drive the when branches in fromJson, so reordering this list means
   * reordering those branches too.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("columnLabelForRows",
      "rows", "columns")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "columnLabelForRows")

  /**
   * One List<String> adapter serves both rows and columns.
   */
  private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "rows")

  override fun toString(): String = "GeneratedJsonAdapter(MatrixLabels)"

  override fun fromJson(reader: JsonReader): MatrixLabels {
    var columnLabelForRows: String? = null
    var rows: List<String>? = null
    var columns: List<String>? = null
    reader.beginObject()
    loop@ while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        0 -> columnLabelForRows = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("columnLabelForRows",
                "columnLabelForRows", reader)
        // For example "rows":[] yields an empty list, whereas "rows":null throws unexpectedNull. A
        // repeated key overwrites the earlier value.
        1 -> rows = listAdapter.fromJson(reader) ?: throw unexpectedNull("rows", "rows", reader)
        2 -> columns = listAdapter.fromJson(reader) ?: throw unexpectedNull("columns", "columns",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the three keys is missing once the object ends, missingProperty is thrown naming
    // that key.
    return MatrixLabels(
        columnLabelForRows = columnLabelForRows ?: throw missingProperty("columnLabelForRows",
            "columnLabelForRows", reader),
        rows = rows ?: throw missingProperty("rows", "rows", reader),
        columns = columns ?: throw missingProperty("columns", "columns", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MatrixLabels?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("columnLabelForRows")
    stringAdapter.toJson(writer, value_.columnLabelForRows)
    writer.name("rows")
    listAdapter.toJson(writer, value_.rows)
    writer.name("columns")
    listAdapter.toJson(writer, value_.columns)
    writer.endObject()
  }
}
