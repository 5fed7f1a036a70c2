/*
 * Reads and writes Attempt as a JSON object through Moshi. fromJson matches each key by index
 * against the options table and hands its value to a shared Int adapter or the ParseDate adapter.
 * It builds the Attempt only after endObject, once all four fields have been seen. toJson writes
 * the four keys in a fixed order with the same adapters.
 */
package com.cyriro.android.api.common.prebuiltquiz

import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttemptJsonAdapter(moshi: Moshi) : JsonAdapter<Attempt>() {
  /**
   * The index order must match the when branches in fromJson: 0 incorrectCount, 1 correctCount, 2
   * attemptedAt, 3 durationSeconds.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("incorrectCount", "correctCount",
      "attemptedAt", "durationSeconds")

  /**
   * This one Int adapter serves incorrectCount, correctCount and durationSeconds.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "incorrectCount")

  private val parseDateAdapter: JsonAdapter<ParseDate> = moshi.adapter(ParseDate::class.java,
      emptySet(), "attemptedAt")

  override fun fromJson(reader: JsonReader): Attempt {
    var incorrectCount: Int? = null
    var correctCount: Int? = null
    var attemptedAt: ParseDate? = null
    var durationSeconds: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails here; an absent key fails only at
        // construction. For example, {"incorrectCount":null} throws in this branch, and {} throws
        // below.
        0 -> incorrectCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("incorrectCount", "incorrectCount", reader)
        1 -> correctCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("correctCount", "correctCount", reader)
        2 -> attemptedAt = parseDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attemptedAt", "attemptedAt", reader)
        3 -> durationSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationSeconds", "durationSeconds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next key, so extra fields
          // are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any field still null was never present; the first such field in this list throws.
    return Attempt(
        incorrectCount = incorrectCount ?: throw Util.missingProperty("incorrectCount", "incorrectCount", reader),
        correctCount = correctCount ?: throw Util.missingProperty("correctCount", "correctCount", reader),
        attemptedAt = attemptedAt ?: throw Util.missingProperty("attemptedAt", "attemptedAt", reader),
        durationSeconds = durationSeconds ?: throw Util.missingProperty("durationSeconds", "durationSeconds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Attempt?) {
    if (value == null) {
      // A null Attempt cannot be written directly; callers need a nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("incorrectCount")
    intAdapter.toJson(writer, value.incorrectCount)
    writer.name("correctCount")
    intAdapter.toJson(writer, value.correctCount)
    writer.name("attemptedAt")
    parseDateAdapter.toJson(writer, value.attemptedAt)
    writer.name("durationSeconds")
    intAdapter.toJson(writer, value.durationSeconds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Attempt)"
}
