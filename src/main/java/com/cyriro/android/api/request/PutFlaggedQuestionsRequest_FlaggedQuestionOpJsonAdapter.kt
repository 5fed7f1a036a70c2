/*
 * Maps a flagged-question operation to a JSON object with keys "__op", read by Moshi's
 * ListOperation adapter, and "objects", a list of question serial strings. fromJson accepts the
 * keys in any order, skips unknown ones, and requires both fields once the object closes. toJson
 * always writes "__op" before "objects".
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.listops.ListOperation

class PutFlaggedQuestionsRequest_FlaggedQuestionOpJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PutFlaggedQuestionsRequest.FlaggedQuestionOp>() {
  /**
   * The key order fixes the indices: 0 is "__op" and 1 is "objects", matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("__op", "objects")

  private val opAdapter: JsonAdapter<ListOperation> =
      moshi.adapter(ListOperation::class.java, emptySet(), "op")

  /**
   * The type is built with Types.newParameterizedType so that Moshi resolves List<String> rather
   * than a raw List.
   */
  private val questionSerialsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "questionSerials")

  override fun fromJson(reader: JsonReader): PutFlaggedQuestionsRequest.FlaggedQuestionOp {
    var op: ListOperation? = null
    var questionSerials: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> op = opAdapter.fromJson(reader) ?: throw Util.unexpectedNull("op", "__op", reader)
        // A null list and an absent key both fail. An empty JSON array passes as an empty list.
        1 -> questionSerials = questionSerialsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionSerials", "objects", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PutFlaggedQuestionsRequest.FlaggedQuestionOp(
        op = op ?: throw Util.missingProperty("op", "__op", reader),
        questionSerials = questionSerials ?: throw Util.missingProperty("questionSerials", "objects", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PutFlaggedQuestionsRequest.FlaggedQuestionOp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("__op")
    opAdapter.toJson(writer, value.op)
    writer.name("objects")
    questionSerialsAdapter.toJson(writer, value.questionSerials)
    writer.endObject()
  }

  override fun toString(): String =
      "GeneratedJsonAdapter(PutFlaggedQuestionsRequest.FlaggedQuestionOp)"
}
