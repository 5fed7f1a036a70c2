/*
 * Converts GlobalQuestionMetric to and from a JSON object with four keys, handing each value to an
 * adapter that the Moshi instance supplies at construction. fromJson reads the keys in any order
 * into local variables and builds the metric only after the closing brace, so a repeated key keeps
 * its last value. Only questionSerial is required. The two counts and choiceStats stay null when
 * they are absent or given as JSON null. toJson writes all four keys in a fixed order.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GlobalQuestionMetricJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalQuestionMetric>() {

    /**
     * selectName returns the index into this list, so the when branches in fromJson depend on this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("answeredCorrectlyCount", "answeredIncorrectlyCount", "questionSerial", "choiceStats")

    /**
     * The boxed Integer type lets a JSON null yield null instead of failing. Both count fields
     * share this adapter even though the third argument names only one of them.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "answeredCorrectlyCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "questionSerial")

    /**
     * Keys are strings and values are boxed integers, as in {"A": 12, "B": 3}.
     */
    private val mapAdapter: JsonAdapter<Map<String, Int>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Int::class.javaObjectType), emptySet(), "choiceStats")

    // First argument: length of the description text
    override fun toString(): String = "GeneratedJsonAdapter(GlobalQuestionMetric)"

    override fun fromJson(reader: JsonReader): GlobalQuestionMetric {
        reader.beginObject()
        var answeredCorrectlyCount: Int? = null
        var answeredIncorrectlyCount: Int? = null
        var questionSerial: String? = null
        var choiceStats: Map<String, Int>? = null
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options, so its name and value are skipped
            // and unknown keys do no harm.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> answeredCorrectlyCount = integerAdapter.fromJson(reader)
                1 -> answeredIncorrectlyCount = integerAdapter.fromJson(reader)
                // An explicit null fails here, while an absent key fails only when the constructor
                // arguments are built.
                2 -> questionSerial = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionSerial", "questionSerial", reader)
                3 -> choiceStats = mapAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GlobalQuestionMetric(
                answeredCorrectlyCount = answeredCorrectlyCount,
                answeredIncorrectlyCount = answeredIncorrectlyCount,
                questionSerial = questionSerial ?: throw Util.missingProperty("questionSerial", "questionSerial", reader),
                choiceStats = choiceStats
        )
    }

    override fun toJson(writer: JsonWriter, value_: GlobalQuestionMetric?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("answeredCorrectlyCount")
        integerAdapter.toJson(writer, value_.answeredCorrectlyCount)
        writer.name("answeredIncorrectlyCount")
        integerAdapter.toJson(writer, value_.answeredIncorrectlyCount)
        writer.name("questionSerial")
        stringAdapter.toJson(writer, value_.questionSerial)
        writer.name("choiceStats")
        mapAdapter.toJson(writer, value_.choiceStats)
        writer.endObject()
    }
}
