/*
 * Reads and writes LoginWithCodeRequest as a JSON object with two required string keys, email and
 * code. fromJson accepts them in either order and skips unknown keys. Both must be present and
 * non-null, or it throws before constructing, so there is no default-argument path.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonAdapter

import com.squareup.moshi.JsonReader.Options as e_2

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
public class LoginWithCodeRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoginWithCodeRequest>() {
  private val options: e_2 = e_2.of("email", "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  public override fun fromJson(reader: JsonReader): LoginWithCodeRequest {
    var email: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null throws unexpectedNull at once; an absent key is caught after endObject
        // by missingProperty.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
            "email", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
      }
    }
    reader.endObject()
    return LoginWithCodeRequest(
      email = email ?: throw Util.missingProperty("email", "email", reader),
      code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LoginWithCodeRequest?) {
    // Throws instead of writing null; wrap with nullSafe() when null must be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  /**
   * Capacity 42 is the result length: 21 + 20 + 1 characters.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("LoginWithCodeRequest").append(')') }
}
