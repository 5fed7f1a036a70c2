/*
 * Reads and writes FetchUserDataRequest as a JSON object, with delegate adapters resolved once
 * from the given Moshi instance. fromJson accepts keys in any order, skips unknown ones, and
 * records in a bit mask which defaulted properties arrived. It then calls the constructor directly
 * or, when a default is needed, the Kotlin default-argument constructor found by reflection and
 * cached in constructorRef. toJson passes all five properties to the writer in a fixed order.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonAdapter

import com.squareup.moshi.JsonReader.Options as e_2

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.time.LocalDateTime

@Suppress("DEPRECATION")
public class FetchUserDataRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FetchUserDataRequest>() {
  /**
   * Array order fixes the index selectName returns for each key, and both the when branches and
   * the mask bits depend on those indexes.
   */
  private val options: e_2 = e_2.of("examGuid", "version",
      "examMetadataId", "lastFetchedAt", "includeQuestionMetrics")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "examGuid")

  private val localDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "lastFetchedAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "includeQuestionMetrics")

  /**
   * Concurrent first calls may each look the constructor up; the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<FetchUserDataRequest>? = null

  public override fun fromJson(reader: JsonReader): FetchUserDataRequest {
    var examGuid: String? = null
    var examVersion: String? = null
    var examMetadataId: String? = null
    var lastFetchedAt: LocalDateTime? = null
    // Placeholder only: if the key is absent, mask bit 4 stays set and the declared default true
    // replaces this value.
    var includeQuestionMetrics: Boolean? = false
    // All bits start set; reading version, examMetadataId or includeQuestionMetrics clears bit 1,
    // 2 or 4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> examGuid = stringAdapter.fromJson(reader)
        1 -> {
          examVersion = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          examMetadataId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> lastFetchedAt = localDateTimeAdapter.fromJson(reader)
        4 -> {
          includeQuestionMetrics = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("includeQuestionMetrics",
              "includeQuestionMetrics", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe9 is the value with exactly those three bits cleared; {"version":"2"} alone leaves
    // 0xfffffffd and takes the reflective path.
    return if (mask0 == 0xffffffe9.toInt()) {
      FetchUserDataRequest(
        examGuid = examGuid,
        examVersion = examVersion,
        examMetadataId = examMetadataId,
        lastFetchedAt = lastFetchedAt,
        includeQuestionMetrics = includeQuestionMetrics!!
      )
    } else {
      // Set mask bits make Kotlin use the parameter's default; bits 0 and 3 are never cleared and
      // are ignored, because those parameters have no default.
      val localConstructor: Constructor<FetchUserDataRequest>? = this.constructorRef
          ?: FetchUserDataRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, LocalDateTime::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor!!.newInstance(
          examGuid,
          examVersion,
          examMetadataId,
          lastFetchedAt,
          includeQuestionMetrics,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: FetchUserDataRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("examGuid")
    stringAdapter.toJson(writer, value.examGuid)
    writer.name("version")
    stringAdapter.toJson(writer, value.examVersion)
    writer.name("examMetadataId")
    stringAdapter.toJson(writer, value.examMetadataId)
    writer.name("lastFetchedAt")
    localDateTimeAdapter.toJson(writer, value.lastFetchedAt)
    writer.name("includeQuestionMetrics")
    booleanAdapter.toJson(writer, value.includeQuestionMetrics)
    writer.endObject()
  }

  /**
   * Capacity 42 is the result length: 21 + 20 + 1 characters.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FetchUserDataRequest").append(')') }
}
