/*
 * Reads and writes IsLevelUpEnabledRequest as a JSON object through one shared String adapter.
 * fromJson clears mask bit 0 or 1 when examGuid or bundleId is read, even as an explicit null. It
 * then calls the constructor directly if both keys arrived, and otherwise the cached reflective
 * default-argument constructor so that absent keys take their defaults. toJson passes both
 * properties to the writer in a fixed order.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonAdapter

import com.squareup.moshi.JsonReader.Options as e_2

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class IsLevelUpEnabledRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<IsLevelUpEnabledRequest>() {
  private val options: e_2 = e_2.of("examGuid", "bundleId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "examGuid")

  @Volatile
  private var constructorRef: Constructor<IsLevelUpEnabledRequest>? = null

  public override fun fromJson(reader: JsonReader): IsLevelUpEnabledRequest {
    var examGuid: String? = null
    var bundleId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped together with their values, so extra fields do not
      // fail parsing.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          examGuid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          bundleId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 cleared; {"bundleId":"b"} leaves 0xfffffffd, so the reflective
    // call gives examGuid its default null.
    return if (mask0 == 0xfffffffc.toInt()) {
      IsLevelUpEnabledRequest(
        examGuid = examGuid,
        bundleId = bundleId
      )
    } else {
      val localConstructor: Constructor<IsLevelUpEnabledRequest>? = this.constructorRef
          ?: IsLevelUpEnabledRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor!!.newInstance(
          examGuid,
          bundleId,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: IsLevelUpEnabledRequest?) {
    // Throws instead of writing null; wrap the adapter with nullSafe() to accept null values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("examGuid")
    stringAdapter.toJson(writer, value.examGuid)
    writer.name("bundleId")
    stringAdapter.toJson(writer, value.bundleId)
    writer.endObject()
  }

  /**
   * Capacity 45 is the result length: 21 + 23 + 1 characters.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("IsLevelUpEnabledRequest").append(')') }
}
