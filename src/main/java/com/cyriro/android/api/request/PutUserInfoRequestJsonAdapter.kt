/*
 * Writes PutUserInfoRequest as a four-key JSON object and parses it back. Only two String adapters
 * are held: usernameAdapter serves both required fields, and the nullable firstNameAdapter serves
 * both optional names. The selectName index alone therefore decides which local is filled. After
 * the loop, username and email must be present and non-null, while firstName and lastName stay
 * null when absent; toJson writes the keys in declaration order.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PutUserInfoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PutUserInfoRequest>() {
  /**
   * Indices 0 to 3 match the branches in fromJson, so reordering this list without changing those
   * branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "email", "firstName",
      "lastName")

  private val usernameAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "username")

  private val firstNameAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "firstName")

  override fun fromJson(reader: JsonReader): PutUserInfoRequest {
    var username: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> username = usernameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        // The username adapter is reused because both fields are non-null Strings, and the error
        // message still names "email".
        1 -> email = usernameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        2 -> firstName = firstNameAdapter.fromJson(reader)
        3 -> lastName = firstNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PutUserInfoRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        firstName = firstName,
        lastName = lastName
    )
  }

  override fun toJson(writer: JsonWriter, value: PutUserInfoRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    usernameAdapter.toJson(writer, value.username)
    writer.name("email")
    usernameAdapter.toJson(writer, value.email)
    writer.name("firstName")
    firstNameAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    firstNameAdapter.toJson(writer, value.lastName)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PutUserInfoRequest)"
}
