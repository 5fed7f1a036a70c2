/*
 * Reads and writes ActivateLicenseCodeResponse as a JSON object whose result key holds an array of
 * ActivateLicenseCodeResponseData. Each element goes through the list adapter Moshi builds from
 * the parameterized List type. Reading keeps only result and skips other keys, and a repeated
 * result key overwrites the earlier list.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActivateLicenseCodeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivateLicenseCodeResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "result")

  /**
   * The Kotlin property is named results while the JSON key is result, so the Util error messages
   * name both.
   */
  private val resultsAdapter: JsonAdapter<List<ActivateLicenseCodeResponseData>> =
      moshi.adapter<List<ActivateLicenseCodeResponseData>>(Types.newParameterizedType(MutableList::class.java,
      ActivateLicenseCodeResponseData::class.java), emptySet(), "results")

  override fun toString(): String = "GeneratedJsonAdapter(ActivateLicenseCodeResponse)"

  override fun fromJson(reader: JsonReader): ActivateLicenseCodeResponse {
    var results: List<ActivateLicenseCodeResponseData>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for result fails here instead of giving an empty list, while an empty
        // array [] gives an empty list.
        0 -> results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActivateLicenseCodeResponse(
        results = results ?: throw Util.missingProperty("results", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ActivateLicenseCodeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultsAdapter.toJson(writer, value.results)
    writer.endObject()
  }
}
