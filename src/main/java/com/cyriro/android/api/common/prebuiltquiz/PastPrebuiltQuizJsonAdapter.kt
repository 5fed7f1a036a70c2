/*
 * Reads and writes PastPrebuiltQuiz as a JSON object through Moshi. One String adapter handles
 * objectId and name, and a ParseDate adapter handles dueDate. fromJson collects the values by key
 * index and then builds the object; objectId and name are required, while dueDate may be null or
 * absent. toJson always writes all three keys in declaration order.
 */
package com.cyriro.android.api.common.prebuiltquiz

import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PastPrebuiltQuizJsonAdapter(moshi: Moshi) : JsonAdapter<PastPrebuiltQuiz>() {
  /**
   * Indexes 0 to 2 here must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("objectId", "name", "dueDate")

  /**
   * This adapter is shared by objectId and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "objectId")

  private val parseDateAdapter: JsonAdapter<ParseDate> = moshi.adapter(ParseDate::class.java,
      emptySet(), "dueDate")

  override fun fromJson(reader: JsonReader): PastPrebuiltQuiz {
    var objectId: String? = null
    var name: String? = null
    var dueDate: ParseDate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present-but-null objectId or name throws here rather than being kept.
        0 -> objectId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("objectId", "objectId", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // A null or absent dueDate is accepted and stays null.
        2 -> dueDate = parseDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing objectId throws before name is checked.
    return PastPrebuiltQuiz(
        objectId = objectId ?: throw Util.missingProperty("objectId", "objectId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        dueDate = dueDate
    )
  }

  override fun toJson(writer: JsonWriter, value: PastPrebuiltQuiz?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("objectId")
    stringAdapter.toJson(writer, value.objectId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("dueDate")
    // dueDate may be null, so the ParseDate adapter is given a null value.
    parseDateAdapter.toJson(writer, value.dueDate)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PastPrebuiltQuiz)"
}
