/*
 * Converts FetchQuizQuestionsRequest.Include to and from JSON, reading each of the keys new,
 * answered, flagged and incorrect as a nullable Boolean through one shared adapter. fromJson
 * clears one bit of an int mask per key seen, bits 0 to 3 in key order. It calls the primary
 * constructor only when all four keys appeared; otherwise it uses Kotlin's synthetic defaults
 * constructor, found by reflection and cached, so missing keys take their defaults. Every default
 * is null and every local starts as null, so both branches produce the same values.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FetchQuizQuestionsRequest_IncludeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FetchQuizQuestionsRequest.Include>() {
  /**
   * Marked volatile so a cached constructor is visible across threads; a concurrent first lookup
   * just repeats the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<FetchQuizQuestionsRequest.Include>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("new",
      "answered",
      "flagged",
      "incorrect")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "new")

  /**
   * The capacity of 55 is the 21-char prefix, plus the 33-char class name, plus the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("FetchQuizQuestionsRequest.Include").append(')') }

  override fun fromJson(reader: JsonReader): FetchQuizQuestionsRequest.Include {
    var newQuestions: Boolean? = null
    var answered: Boolean? = null
    var flagged: Boolean? = null
    var incorrect: Boolean? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          newQuestions = nullableBooleanAdapter.fromJson(reader)
          // The bit is cleared even for a JSON null, since null is a legal value for every flag.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          answered = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          flagged = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          incorrect = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are all cleared. For example, {"flagged":true} leaves
    // 0xfffffffb and takes the reflective branch, with new, answered and incorrect defaulting to
    // null.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FetchQuizQuestionsRequest.Include(
          newQuestions,
          answered,
          flagged,
          incorrect)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FetchQuizQuestionsRequest.Include> =
          this.constructorRef ?: FetchQuizQuestionsRequest.Include::class.java.getDeclaredConstructor(
              Boolean::class.javaObjectType,
              Boolean::class.javaObjectType,
              Boolean::class.javaObjectType,
              Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask and a null DefaultConstructorMarker follow the four values, matching the
      // parameter list looked up above.
      return localConstructor.newInstance(
          newQuestions,
          answered,
          flagged,
          incorrect,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FetchQuizQuestionsRequest.Include?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
          "values.")
    }
    // All four keys are written even when their values are null; the writer's serializeNulls
    // setting decides whether the null entries are kept.
    writer.beginObject()
    writer.name("new")
    nullableBooleanAdapter.toJson(writer, value_.new)
    writer.name("answered")
    nullableBooleanAdapter.toJson(writer, value_.answered)
    writer.name("flagged")
    nullableBooleanAdapter.toJson(writer, value_.flagged)
    writer.name("incorrect")
    nullableBooleanAdapter.toJson(writer, value_.incorrect)
    writer.endObject()
  }
}
