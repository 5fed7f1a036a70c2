/*
 * Reads and writes FetchQuestionsByExamRequest as a JSON object, passing compositeKey to a
 * CompositeKey adapter from Moshi and the other two keys to String and Boolean adapters. fromJson
 * uses a bit mask to track whether includeMatrixQuestions, the only defaulted property, was given.
 * If it was, fromJson uses the plain constructor; otherwise it uses the reflective defaults
 * constructor, cached after the first lookup, which supplies true. compositeKey must be present
 * and non-null, while examMetadataId may be null or absent.
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.CompositeKey
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FetchQuestionsByExamRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<FetchQuestionsByExamRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("compositeKey", "examMetadataId",
      "includeMatrixQuestions")

  private val compositeKeyAdapter: JsonAdapter<CompositeKey> = moshi.adapter(CompositeKey::class.java,
      emptySet(), "compositeKey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "examMetadataId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "includeMatrixQuestions")

  @Volatile
  private var constructor: Constructor<FetchQuestionsByExamRequest>? = null

  override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append("FetchQuestionsByExamRequest").append(')') }

  override fun fromJson(reader: JsonReader): FetchQuestionsByExamRequest {
    var compositeKey: CompositeKey? = null
    var examMetadataId: String? = null
    var includeMatrixQuestions: Boolean = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for compositeKey fails immediately, whereas a missing key is only reported
        // after the object ends.
        0 -> compositeKey = compositeKeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compositeKey",
            "compositeKey", reader)
        1 -> examMetadataId = stringAdapter.fromJson(reader)
        2 -> {
          includeMatrixQuestions = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("includeMatrixQuestions", "includeMatrixQuestions", reader)
          // Clears bit 2 (0x4), which matches the third constructor parameter.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only this bit ever changes, so the mask is either 0xfffffffb (the key was read) or -1 (it
    // was absent). For example, an object holding only compositeKey goes to the else branch.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FetchQuestionsByExamRequest(compositeKey ?: throw Util.missingProperty("compositeKey",
          "compositeKey", reader), examMetadataId, includeMatrixQuestions)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructor ?:
          FetchQuestionsByExamRequest::class.java.getDeclaredConstructor(CompositeKey::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      .also { this.constructor = it }
      // mask0 is -1 here, so the defaults constructor ignores the placeholder false and uses true.
      return localConstructor.newInstance(compositeKey ?: throw Util.missingProperty("compositeKey",
          "compositeKey", reader), examMetadataId, includeMatrixQuestions, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: FetchQuestionsByExamRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written every time, and a null examMetadataId goes through stringAdapter
    // like any other value.
    writer.beginObject()
    writer.name("compositeKey")
    compositeKeyAdapter.toJson(writer, value_.compositeKey)
    writer.name("examMetadataId")
    stringAdapter.toJson(writer, value_.examMetadataId)
    writer.name("includeMatrixQuestions")
    booleanAdapter.toJson(writer, value_.includeMatrixQuestions)
    writer.endObject()
  }
}
