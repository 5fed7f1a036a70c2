/*
 * Converts MessageConfigOptions to and from JSON using one shared ParseDate adapter. It records in
 * a bit mask which of the two keys appeared, so that absent ones take the class's defaults. Bit 0
 * stands for visibleStartingAt and bit 1 for lastSeen.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class MessageConfigOptionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageConfigOptions>() {
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("visibleStartingAt",
      "lastSeen")

  private val dateAdapter: JsonAdapter<ParseDate?> = moshi.adapter(ParseDate::class.java,
      emptySet(), "visibleStartingAt")

  @Volatile
  private var constructorRef: Constructor<MessageConfigOptions>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MessageConfigOptions)"

  override fun fromJson(reader: JsonReader): MessageConfigOptions {
    var visibleStartingAt: ParseDate? = null
    var lastSeen: ParseDate? = null
    var mask0 = -1
    reader.beginObject()
    loop@ while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        0 -> {
          visibleStartingAt = dateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastSeen = dateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared, so both keys were present and the plain constructor
    // receives every value.
    return if (mask0 == 0xfffffffc.toInt()) {
      MessageConfigOptions(
        visibleStartingAt = visibleStartingAt,
        lastSeen = lastSeen
      )
    } else {
      // For example, if only lastSeen is present, mask0 is left at 0xfffffffd with bit 0 still
      // set. The reflective constructor then uses the default for visibleStartingAt and the read
      // value for lastSeen. The trailing null fills the marker parameter, and the looked-up
      // constructor is cached for later calls.
      val localConstructor: Constructor<MessageConfigOptions> = this.constructorRef ?:
          MessageConfigOptions::class.java.getDeclaredConstructor(
          ParseDate::class.java, ParseDate::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          visibleStartingAt,
          lastSeen,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MessageConfigOptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("visibleStartingAt")
    dateAdapter.toJson(writer, value_.visibleStartingAt)
    writer.name("lastSeen")
    dateAdapter.toJson(writer, value_.lastSeen)
    writer.endObject()
  }
}
