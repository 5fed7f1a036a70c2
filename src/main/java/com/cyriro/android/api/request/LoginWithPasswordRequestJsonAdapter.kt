/*
 * Reads and writes LoginWithPasswordRequest as a JSON object whose username key maps to the email
 * property. Both strings are required: fromJson throws on an explicit null or on a key still
 * missing after the object ends, and toJson writes username then password.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonAdapter

import com.squareup.moshi.JsonReader.Options as e_2

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
public class LoginWithPasswordRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoginWithPasswordRequest>() {
  /**
   * Index 0 is the JSON key username, not email; a key named email is unknown here and is skipped.
   */
  private val options: e_2 = e_2.of("username", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  public override fun fromJson(reader: JsonReader): LoginWithPasswordRequest {
    // Null until read; it stays null only if username is absent, which missingProperty then
    // reports.
    var email: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Errors name both the property email and the JSON key username.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
            "username", reader)
        1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
      }
    }
    reader.endObject()
    return LoginWithPasswordRequest(
      email = email ?: throw Util.missingProperty("email", "username", reader),
      password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LoginWithPasswordRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value.email)
    writer.name("password")
    stringAdapter.toJson(writer, value.password)
    writer.endObject()
  }

  /**
   * Capacity 46 is the result length: 21 + 24 + 1 characters.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("LoginWithPasswordRequest").append(')') }
}
