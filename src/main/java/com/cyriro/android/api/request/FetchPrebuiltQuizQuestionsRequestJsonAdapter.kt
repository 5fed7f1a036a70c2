/*
 * Converts FetchPrebuiltQuizQuestionsRequest to and from a JSON object that has one string key,
 * prebuiltQuizId. Both directions use a String adapter taken from the Moshi instance. fromJson
 * skips unknown keys and requires the key to be present and non-null, and toJson always writes
 * that one key.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FetchPrebuiltQuizQuestionsRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<FetchPrebuiltQuizQuestionsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("prebuiltQuizId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "prebuiltQuizId")

  override fun toString(): String = buildString(55) { append("GeneratedJsonAdapter(").append("FetchPrebuiltQuizQuestionsRequest").append(')') }

  override fun fromJson(reader: JsonReader): FetchPrebuiltQuizQuestionsRequest {
    var prebuiltQuizId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, and if the key is repeated, the last value wins.
        0 -> prebuiltQuizId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prebuiltQuizId", "prebuiltQuizId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is only detected after endObject, so the error is raised once the whole object
    // has been consumed.
    return FetchPrebuiltQuizQuestionsRequest(
        prebuiltQuizId = prebuiltQuizId ?: throw Util.missingProperty("prebuiltQuizId", "prebuiltQuizId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FetchPrebuiltQuizQuestionsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prebuiltQuizId")
    stringAdapter.toJson(writer, value_.prebuiltQuizId)
    writer.endObject()
  }
}
