/*
 * Converts MessageConfig to and from JSON, tracking whether the referral key was seen so that an
 * absent key falls back to the class's default. fromJson records presence in a bit mask, then
 * picks between the plain constructor and a cached reflective one that applies defaults.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class MessageConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageConfig>() {
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("referral")

  private val referralAdapter: JsonAdapter<ReferralMessageConfig?> = moshi.adapter(ReferralMessageConfig::class.java,
      emptySet(), "referral")

  @Volatile
  private var constructorRef: Constructor<MessageConfig>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MessageConfig)"

  override fun fromJson(reader: JsonReader): MessageConfig {
    var referral: ReferralMessageConfig? = null
    // All bits start set, and each set bit marks a parameter whose default should be used. Finding
    // referral clears bit 0, even when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    loop@ while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        0 -> {
          referral = referralAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      MessageConfig(
        referral = referral
      )
    } else {
      // For example, with {} mask0 stays -1, so this branch calls the default-applying constructor
      // with mask -1 and referral gets its default. The constructor is looked up once and then
      // kept in constructorRef.
      val localConstructor: Constructor<MessageConfig> = this.constructorRef ?:
          MessageConfig::class.java.getDeclaredConstructor(
          ReferralMessageConfig::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
           this.constructorRef = it }
      localConstructor.newInstance(
          referral,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MessageConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("referral")
    referralAdapter.toJson(writer, value_.referral)
    writer.endObject()
  }
}
