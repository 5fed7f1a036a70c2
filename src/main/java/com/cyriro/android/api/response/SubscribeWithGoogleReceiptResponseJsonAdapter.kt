/*
 * Maps SubscribeWithGoogleReceiptResponse to and from a JSON object keyed by "result", whose value
 * is a Subscription. The constructor asks Moshi once for a Subscription adapter. fromJson feeds
 * that adapter the "result" value and skips any other name, and toJson writes the single key back.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Subscription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class SubscribeWithGoogleReceiptResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscribeWithGoogleReceiptResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val resultAdapter: JsonAdapter<Subscription> =
      moshi.adapter(Subscription::class.java, emptySet(), "result")

  override fun toString(): String = "GeneratedJsonAdapter(SubscribeWithGoogleReceiptResponse)"

  override fun fromJson(reader: JsonReader): SubscribeWithGoogleReceiptResponse {
    var result: Subscription? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> result = resultAdapter.fromJson(reader) ?: throw unexpectedNull("result", "result",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also steps over a nested object or array, which leaves the reader at the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscribeWithGoogleReceiptResponse(
        result = result ?: throw missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscribeWithGoogleReceiptResponse?) {
    // A null value is refused rather than written as JSON null, so callers that need null output
    // must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
