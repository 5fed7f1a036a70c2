/*
 * Converts LevelUpProgress to and from JSON. It gathers keys in any order into local variables and
 * builds the object after the closing brace, so the derived percent and complete values are
 * computed only then. level, subjectName, score and goal are required, and only subjectId may be
 * absent or null. Unknown keys are skipped. Writing emits only the five constructor properties,
 * never the derived ones.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LevelUpProgressJsonAdapter(moshi: Moshi) : JsonAdapter<LevelUpProgress>() {

    /**
     * The when branches in fromJson match these indices, so the order of this list must not
     * change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("level", "subjectId", "subjectName", "score", "goal")

    /**
     * Shared by level, score and goal, all of them required integers.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "level")

    /**
     * Built for the same String type as stringAdapter. Only the declared nullability differs:
     * subjectId accepts null, while subjectName's elvis checks reject it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subjectId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "subjectName")

    // First argument: length of the description text
    override fun toString(): String = "GeneratedJsonAdapter(LevelUpProgress)"

    override fun fromJson(reader: JsonReader): LevelUpProgress {
        reader.beginObject()
        var level: Int? = null
        var subjectId: String? = null
        var subjectName: String? = null
        var score: Int? = null
        var goal: Int? = null
        while (reader.hasNext()) {
            // An unmatched key returns -1, and both its name and its value are consumed so that
            // the loop stays in step.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
                1 -> subjectId = nullableStringAdapter.fromJson(reader)
                2 -> subjectName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectName", "subjectName", reader)
                3 -> score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
                4 -> goal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goal", "goal", reader)
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so when several are absent the error names
        // level before the others.
        return LevelUpProgress(
                level = level ?: throw Util.missingProperty("level", "level", reader),
                subjectId = subjectId,
                subjectName = subjectName ?: throw Util.missingProperty("subjectName", "subjectName", reader),
                score = score ?: throw Util.missingProperty("score", "score", reader),
                goal = goal ?: throw Util.missingProperty("goal", "goal", reader)
        )
    }

    /**
     * A null value throws here unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LevelUpProgress?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("subjectId")
        nullableStringAdapter.toJson(writer, value_.subjectId)
        writer.name("subjectName")
        stringAdapter.toJson(writer, value_.subjectName)
        writer.name("score")
        intAdapter.toJson(writer, value_.score)
        writer.name("goal")
        intAdapter.toJson(writer, value_.goal)
        writer.endObject()
    }
}
