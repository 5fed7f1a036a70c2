/*
 * Reads and writes PutMessageConfigRequest as a one-key JSON object, and hands the nested
 * "messageConfig" value to whatever adapter Moshi supplies for MessageConfig. While parsing, the
 * value is held in a nullable local until the object closes, and the parse throws if it never
 * arrived. A JSON null throws as soon as it is read, and unknown keys are skipped together with
 * their values.
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.MessageConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PutMessageConfigRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PutMessageConfigRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messageConfig")

  private val messageConfigAdapter: JsonAdapter<MessageConfig> =
      moshi.adapter(MessageConfig::class.java, emptySet(), "messageConfig")

  override fun fromJson(reader: JsonReader): PutMessageConfigRequest {
    var messageConfig: MessageConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unexpectedNull covers an explicit null, and missingProperty below covers an absent key.
        0 -> messageConfig = messageConfigAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("messageConfig", "messageConfig", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PutMessageConfigRequest(
        messageConfig = messageConfig ?: throw Util.missingProperty("messageConfig",
            "messageConfig", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PutMessageConfigRequest?) {
    // A null request is rejected rather than written as JSON null, so callers that need null
    // support must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageConfig")
    messageConfigAdapter.toJson(writer, value.messageConfig)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PutMessageConfigRequest)"
}
