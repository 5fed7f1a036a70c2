/*
 * Maps FetchQotdResponse to and from a JSON object whose "result" key holds an array of Question
 * objects. The list adapter obtained from Moshi at construction does the element work in both
 * directions. fromJson adds key matching, skipping of unknown keys and the required-value checks,
 * and toJson writes the single key back.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * A `JsonAdapter` for [FetchQotdResponse].
 *
 * @property listAdapter A `JsonAdapter` for [List<Question>]
 */
public class FetchQotdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FetchQotdResponse>() {
    /**
     * Matched keys map to their position in this table: "result" is 0, and any other name is -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val listAdapter: JsonAdapter<List<Question>> =
            moshi.adapter<List<Question>>(Types.newParameterizedType(List::class.java,
                    Question::class.java), emptySet(), "result")

    /**
     * Reads an instance of [FetchQotdResponse] from the given [reader].
     */
    public override fun fromJson(reader: JsonReader): FetchQotdResponse {
        // A present but empty array yields an empty, non-null list and passes the later check.
        // Only a missing key or a JSON null fails.
        var result: List<Question>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName does not consume an unknown key. The -1 branch must therefore skip the
            // name before its value, or the reader would be left positioned on the name.
            when (reader.selectName(options)) {
                0 -> result = listAdapter.fromJson(reader) ?: throw unexpectedNull("result",
                        "result", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FetchQotdResponse(
                result = result ?: throw missingProperty("result", "result", reader)
        )
    }

    /**
     * Writes a JSON object to the given [writer].
     *
     * @param value The non-null object to write.
     */
    public override fun toJson(writer: JsonWriter, value: FetchQotdResponse?) {
        // A null value throws NullPointerException; nullSafe is the wrapper to use for nullable
        // writes.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        listAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(" + "FetchQotdResponse" + ")"
}
