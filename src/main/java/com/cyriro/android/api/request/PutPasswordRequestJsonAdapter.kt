/*
 * Converts PutPasswordRequest to and from a one-key object, {"password": …}, using Moshi's String
 * adapter for the value. The password is gathered during the key loop and checked only after
 * endObject, so an absent key and an explicit null both end in an exception. Extra keys are
 * skipped.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PutPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PutPasswordRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("password")

  private val passwordAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "password")

  override fun fromJson(reader: JsonReader): PutPasswordRequest {
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> password = passwordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before the result is built, which leaves the reader positioned after this
    // object even when the missing-property check then throws.
    reader.endObject()
    return PutPasswordRequest(
        password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PutPasswordRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("password")
    passwordAdapter.toJson(writer, value.password)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PutPasswordRequest)"
}
