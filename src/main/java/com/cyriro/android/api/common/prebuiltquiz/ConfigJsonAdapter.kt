/*
 * Converts Config to and from a JSON object through Moshi, with an Int adapter for questionCount
 * and a parameterized List<String> adapter for subjectIds. Reading keeps both fields as nullable
 * locals while scanning keys. At the end it requires questionCount but lets subjectIds stay null.
 */
package com.cyriro.android.api.common.prebuiltquiz

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
  private val options: JsonReader.Options = JsonReader.Options.of("questionCount", "subjectIds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "questionCount")

  /**
   * newParameterizedType builds the List<String> type at runtime, because a plain class literal
   * would drop the String element type.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "subjectIds")

  override fun fromJson(reader: JsonReader): Config {
    var questionCount: Int? = null
    var subjectIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once; a missing key throws at construction.
        0 -> questionCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("questionCount", "questionCount", reader)
        // Unlike questionCount, both a JSON null and an absent key leave subjectIds null without
        // error.
        1 -> subjectIds = listOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped along with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Config(
        questionCount = questionCount ?: throw
            Util.missingProperty("questionCount", "questionCount", reader),
        subjectIds = subjectIds
    )
  }

  override fun toJson(writer: JsonWriter, value: Config?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("questionCount")
    intAdapter.toJson(writer, value.questionCount)
    writer.name("subjectIds")
    listOfStringAdapter.toJson(writer, value.subjectIds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Config)"
}
