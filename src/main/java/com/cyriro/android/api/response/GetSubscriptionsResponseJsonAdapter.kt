/*
 * Converts GetSubscriptionsResponse to and from a JSON object with one required "result" array,
 * handing each element to the Subscription list adapter obtained from Moshi. fromJson reads names
 * until the object ends, stores the matching value in a local and builds the response only after
 * endObject. toJson mirrors this by writing the one field.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyriro.android.api.common.Subscription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.Types

class GetSubscriptionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSubscriptionsResponse>() {
  /**
   * The position of "result" in this table is the 0 that selectName returns in fromJson, and any
   * name not listed returns -1.
   */
  private val options: JsonReaderOptions = JsonReaderOptions.of("result")

  private val resultAdapter: JsonAdapter<List<Subscription>> =
      moshi.adapter<List<Subscription>>(Types.newParameterizedType(List::class.java, Subscription::class.java), emptySet(),
      "result")

  override fun toString(): String = "GeneratedJsonAdapter(GetSubscriptionsResponse)"

  override fun fromJson(reader: JsonReader): GetSubscriptionsResponse {
    var result: List<Subscription>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here, and a repeated "result" key leaves only the last value.
        0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key, for example {"results":[]}, throws here because the name does not match
    // exactly.
    return GetSubscriptionsResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GetSubscriptionsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value.result)
    writer.endObject()
  }
}
