/*
 * Converts ActivateLicenseCodeResponseData to and from a JSON object with a single subscription
 * key, handing the nested value to the Subscription adapter that Moshi supplies. fromJson walks
 * the object's names, keeps the last subscription it sees and skips every other name. It then
 * fails if subscription never appeared. toJson writes the one key back.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Subscription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivateLicenseCodeResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivateLicenseCodeResponseData>() {

  /**
   * Index 0 is the branch taken in fromJson, and selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "subscription")

  private val subscriptionAdapter: JsonAdapter<Subscription> = moshi.adapter<Subscription>(
      Subscription::class.java, emptySet(), "subscription")

  override fun toString(): String =
      "GeneratedJsonAdapter(ActivateLicenseCodeResponseData)"

  override fun fromJson(reader: JsonReader): ActivateLicenseCodeResponseData {
    var subscription: Subscription? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> subscription = subscriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "subscription", "subscription", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key throws missingProperty here, while an explicit JSON null has already thrown
    // unexpectedNull during the read.
    return ActivateLicenseCodeResponseData(
        subscription = subscription ?: throw Util.missingProperty("subscription", "subscription",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ActivateLicenseCodeResponseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscription")
    subscriptionAdapter.toJson(writer, value.subscription)
    writer.endObject()
  }
}
