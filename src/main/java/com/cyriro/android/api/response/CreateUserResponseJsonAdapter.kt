/*
 * Converts CreateUserResponse to and from JSON, sharing one String adapter for objectId and
 * sessionToken. It asks Moshi for a LocalDateTime adapter for createdAt, which Moshi has no
 * built-in support for, so the Moshi instance must be able to supply one or construction fails.
 * fromJson collects the three values in any order and builds the object only after the closing
 * brace. toJson writes them in the fixed order objectId, sessionToken, createdAt.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class CreateUserResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateUserResponse>() {

  /**
   * The order of these names fixes the indices matched in fromJson: objectId is 0, sessionToken is
   * 1 and createdAt is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "objectId",
      "sessionToken",
      "createdAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userId")

  private val dateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter<LocalDateTime>(
      LocalDateTime::class.java, emptySet(), "createdAt")

  override fun toString(): String = "GeneratedJsonAdapter(CreateUserResponse)"

  override fun fromJson(reader: JsonReader): CreateUserResponse {
    var userId: String? = null
    var sessionToken: String? = null
    var createdAt: LocalDateTime? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "objectId", reader)
        1 -> sessionToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "sessionToken", "sessionToken", reader)
        2 -> createdAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each missing key throws missingProperty, naming both the Kotlin property and the JSON key,
    // for example userId and objectId. The checks run in argument order, so the first absent key
    // in that order is the one reported.
    return CreateUserResponse(
        userId = userId ?: throw Util.missingProperty("userId", "objectId", reader),
        sessionToken = sessionToken ?: throw Util.missingProperty("sessionToken", "sessionToken",
            reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateUserResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("objectId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("sessionToken")
    stringAdapter.toJson(writer, value.sessionToken)
    writer.name("createdAt")
    dateTimeAdapter.toJson(writer, value.createdAt)
    writer.endObject()
  }
}
