/*
 * Reads and writes the nested RecordQuizResult as JSON, with each field delegated to a Moshi
 * adapter built once at construction. The JSON key "globalMetrics" maps to the property
 * globalQuestionMetrics, which is why error calls pass both names. The "quiz" and "globalMetrics"
 * keys are required and non-null. "levelUpProgress" may be absent or null, and both cases give a
 * null property.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.Quiz
import com.squareup.moshi.JsonAdapter

class RecordQuizResponse_RecordQuizResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<RecordQuizResponse.RecordQuizResult>() {
  /**
   * selectName returns 0, 1 or 2 in this order, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("quiz", "globalMetrics",
      "levelUpProgress")

  private val quizAdapter: JsonAdapter<Quiz> = moshi.adapter<Quiz>(Quiz::class.java, emptySet(),
      "quiz")

  /**
   * The last argument names the Kotlin property, not the JSON key "globalMetrics".
   */
  private val gme_List_GlobalQuestionMetric_adapter: JsonAdapter<List<GlobalQuestionMetric>> =
      moshi.adapter<List<GlobalQuestionMetric>>(Types.newParameterizedType(List::class.java,
      GlobalQuestionMetric::class.java), emptySet(), "globalQuestionMetrics")

  private val gme_List_LevelUpProgress_adapter: JsonAdapter<List<LevelUpProgress>> =
      moshi.adapter<List<LevelUpProgress>>(Types.newParameterizedType(List::class.java,
      LevelUpProgress::class.java), emptySet(), "levelUpProgress")

  override fun fromJson(reader: JsonReader): RecordQuizResponse.RecordQuizResult {
    var quiz: Quiz? = null
    var globalQuestionMetrics: List<GlobalQuestionMetric>? = null
    var levelUpProgress: List<LevelUpProgress>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> quiz = quizAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quiz", "quiz", reader)
        // Errors report the property name first and the JSON key second, so messages show both
        // spellings.
        1 -> globalQuestionMetrics =
            gme_List_GlobalQuestionMetric_adapter.fromJson(reader) ?: throw Util.unexpectedNull("globalQuestionMetrics",
                "globalMetrics", reader)
        // No null check here, unlike the other fields: a JSON null is stored as-is.
        2 -> levelUpProgress =
            gme_List_LevelUpProgress_adapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only levelUpProgress is passed through unchecked; the other two throw missingProperty if
    // their key never appeared.
    return RecordQuizResponse.RecordQuizResult(
        quiz = quiz ?: throw Util.missingProperty("quiz", "quiz", reader),
        globalQuestionMetrics = globalQuestionMetrics ?: throw Util.missingProperty("globalQuestionMetrics",
            "globalMetrics", reader),
        levelUpProgress = levelUpProgress
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecordQuizResponse.RecordQuizResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("quiz")
    quizAdapter.toJson(writer, value_.quiz)
    writer.name("globalMetrics")
    gme_List_GlobalQuestionMetric_adapter.toJson(writer, value_.globalQuestionMetrics)
    // The key is written every time, even when the list is null.
    writer.name("levelUpProgress")
    gme_List_LevelUpProgress_adapter.toJson(writer, value_.levelUpProgress)
    writer.endObject()
  }

  /**
   * Capacity 57 is 21 for the prefix, 35 for the dotted nested class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("RecordQuizResponse.RecordQuizResult").append(')')
  }
}
