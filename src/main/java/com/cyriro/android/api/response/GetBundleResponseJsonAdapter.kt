/*
 * Converts GetBundleResponse to and from a JSON object with one required "results" array, handing
 * each element to the AppBundle list adapter obtained from Moshi. fromJson scans every name in the
 * object, keeps the matching value in a local, and builds the response only after the object
 * closes. toJson writes that single field back.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyriro.android.api.common.AppBundle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.Types

class GetBundleResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetBundleResponse>() {
  private val options: JsonReaderOptions = JsonReaderOptions.of("results")

  private val resultsAdapter: JsonAdapter<List<AppBundle>> = moshi.adapter<List<AppBundle>>(Types.newParameterizedType(List::class.java,
      AppBundle::class.java), emptySet(), "results")

  override fun toString(): String = "GeneratedJsonAdapter(GetBundleResponse)"

  override fun fromJson(reader: JsonReader): GetBundleResponse {
    var results: List<AppBundle>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once, and if "results" appears twice the later value
        // overwrites the earlier one.
        0 -> results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no "results" key, such as {}, throws here instead of yielding an empty list.
    return GetBundleResponse(
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GetBundleResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    resultsAdapter.toJson(writer, value.results)
    writer.endObject()
  }
}
