/*
 * Converts LoginWithCodeResponse to and from a JSON object with one required "result" object. The
 * nested LoginWithCodeResult is read and written by a separate adapter obtained from Moshi.
 * fromJson scans all names and builds the wrapper after endObject, and toJson writes the single
 * field.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions

class LoginWithCodeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginWithCodeResponse>() {
  private val options: JsonReaderOptions = JsonReaderOptions.of("result")

  /**
   * Parsing of all the user fields inside "result" is left to this nested adapter.
   */
  private val resultAdapter: JsonAdapter<LoginWithCodeResponse.LoginWithCodeResult> =
      moshi.adapter<LoginWithCodeResponse.LoginWithCodeResult>(LoginWithCodeResponse.LoginWithCodeResult::class.java, emptySet(),
      "result")

  override fun toString(): String = "GeneratedJsonAdapter(LoginWithCodeResponse)"

  override fun fromJson(reader: JsonReader): LoginWithCodeResponse {
    var result: LoginWithCodeResponse.LoginWithCodeResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "result" fails here, and a second "result" key replaces the first.
        0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object lacks "result", for example {}, this throws instead of returning a response.
    return LoginWithCodeResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginWithCodeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value.result)
    writer.endObject()
  }
}
