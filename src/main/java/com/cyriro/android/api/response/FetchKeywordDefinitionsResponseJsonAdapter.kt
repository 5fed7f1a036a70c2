/*
 * Converts FetchKeywordDefinitionsResponse to and from a JSON object that holds one result array
 * of KeywordDefinition. Each element is delegated to the list adapter obtained from Moshi for that
 * parameterized type. fromJson accepts result anywhere among other keys and skips the others. It
 * fails on a null or absent result, and toJson writes back just that key.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FetchKeywordDefinitionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchKeywordDefinitionsResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "result")

  /**
   * Types.newParameterizedType builds List<KeywordDefinition> at runtime, because generic type
   * arguments are erased.
   */
  private val keywordDefinitionsAdapter: JsonAdapter<List<KeywordDefinition>> =
      moshi.adapter<List<KeywordDefinition>>(Types.newParameterizedType(MutableList::class.java,
      KeywordDefinition::class.java), emptySet(), "result")

  override fun toString(): String = "GeneratedJsonAdapter(FetchKeywordDefinitionsResponse)"

  override fun fromJson(reader: JsonReader): FetchKeywordDefinitionsResponse {
    var keywordDefinitions: List<KeywordDefinition>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> keywordDefinitions = keywordDefinitionsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("result", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves keywordDefinitions null, which throws missingProperty here.
    return FetchKeywordDefinitionsResponse(
        result = keywordDefinitions ?:
            throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FetchKeywordDefinitionsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    keywordDefinitionsAdapter.toJson(writer, value.result)
    writer.endObject()
  }
}
