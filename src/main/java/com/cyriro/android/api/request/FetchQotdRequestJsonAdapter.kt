/*
 * Reads and writes FetchQotdRequest as a JSON object with six keys, using String, Long, Int and
 * Boolean adapters from Moshi. While reading, fromJson records in a bit mask which of the two
 * defaulted properties, count and includeMatrixQuestions, were present. If both were, it calls the
 * normal constructor; otherwise it calls the Kotlin defaults constructor through reflection,
 * cached in a field, so absent values take the class defaults. daysSinceEpoch is required and
 * non-null, while the three strings may be absent, and any null the string adapter returns is
 * stored unchecked.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FetchQotdRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FetchQotdRequest>() {
  /**
   * selectName returns the index of a matched key in this list (0 to 5), or -1 for any other name,
   * and that value picks the when branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "examGuid", "version", "examMetadataId", "daysSinceEpoch", "count", "includeMatrixQuestions"
  )

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "examGuid")
  private val longAdapter: JsonAdapter<Long> =
    moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "daysSinceEpoch")
  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "includeMatrixQuestions")

  /**
   * Filled on the first use of the reflective path and reused afterwards; it is volatile so that a
   * value stored by one thread is visible to others.
   */
  @Volatile
  private var constructor: Constructor<FetchQotdRequest>? = null

  override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("FetchQotdRequest").append(')') }

  override fun fromJson(reader: JsonReader): FetchQotdRequest {
    var examGuid: String? = null
    var version: String? = null
    var examMetadataId: String? = null
    var daysSinceEpoch: Long? = null
    // These zeros are placeholders only: if the key is missing, its mask bit stays set and the
    // defaults constructor substitutes the declared default instead.
    var count: Int = 0
    var includeMatrixQuestions: Boolean = false
    // Bit n stands for constructor parameter n; all bits set means no defaulted parameter has been
    // read yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->examGuid = stringAdapter.fromJson(reader)
        1 -> version = stringAdapter.fromJson(reader)
        2 -> examMetadataId = stringAdapter.fromJson(reader)
        3 -> daysSinceEpoch = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daysSinceEpoch", "daysSinceEpoch", reader)
        4 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          // Clears bit 4 (0x10), the position of count among the constructor parameters.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          includeMatrixQuestions = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("includeMatrixQuestions", "includeMatrixQuestions", reader)
          // Clears bit 5 (0x20), the position of includeMatrixQuestions.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing both bits from -1 gives 0xffffffcf. For example, input with count but no
    // includeMatrixQuestions leaves 0xffffffef, so the else branch runs and includeMatrixQuestions
    // becomes true.
    if (mask0 == 0xffffffcf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      val daysSinceEpochNonNull = daysSinceEpoch ?: throw Util.missingProperty("daysSinceEpoch", "daysSinceEpoch", reader)
      return FetchQotdRequest(examGuid, version, examMetadataId, daysSinceEpochNonNull, count, includeMatrixQuestions)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructor ?:
          FetchQotdRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      .also { this.constructor = it }
      val daysSinceEpochNonNull = daysSinceEpoch ?: throw Util.missingProperty("daysSinceEpoch", "daysSinceEpoch", reader)
      // The mask tells the defaults constructor which arguments to replace with defaults, and the
      // trailing null fills its marker parameter.
      return localConstructor.newInstance(examGuid, version, examMetadataId, daysSinceEpochNonNull,
          count, includeMatrixQuestions, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: FetchQotdRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written, defaulted ones included, so the output never relies on the
    // reader's defaults.
    writer.name("examGuid")
    stringAdapter.toJson(writer, value_.examGuid)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("examMetadataId")
    stringAdapter.toJson(writer, value_.examMetadataId)
    writer.name("daysSinceEpoch")
    longAdapter.toJson(writer, value_.daysSinceEpoch)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("includeMatrixQuestions")
    booleanAdapter.toJson(writer, value_.includeMatrixQuestions)
    writer.endObject()
  }
}
