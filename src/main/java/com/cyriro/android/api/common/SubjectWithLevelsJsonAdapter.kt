/*
 * Converts SubjectWithLevels to and from JSON with Moshi. fromJson collects the three keys in any
 * order, skips unknown ones and builds the object after the closing brace, throwing if any key is
 * missing or null. toJson writes all three keys in a fixed order and shares one String adapter for
 * both string fields.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions

class SubjectWithLevelsJsonAdapter(moshi: Moshi) : JsonAdapter<SubjectWithLevels>() {
    private val options: JsonReaderOptions = JsonReaderOptions.of("subjectId", "subjectName",
        "levels")

    private val subjectIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "subjectId")

    /**
     * The list adapter is requested for List<Integer>, using the boxed Int class because a type
     * argument cannot be primitive.
     */
    private val levelsAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, Int::class.javaObjectType), emptySet(), "levels")

    override fun fromJson(reader: JsonReader): SubjectWithLevels {
        var subjectId: String? = null
        var subjectName: String? = null
        var levels: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // subjectIdAdapter is the String adapter and also reads subjectName at index 1.
                0 -> subjectId = subjectIdAdapter.fromJson(reader) ?:
                        throw JsonAnnotations.unexpectedNull("subjectId", "subjectId", reader)
                1 -> subjectName = subjectIdAdapter.fromJson(reader) ?:
                        throw JsonAnnotations.unexpectedNull("subjectName", "subjectName", reader)
                // An empty JSON array is accepted and yields an empty list; only null or a missing
                // key fails.
                2 -> levels = levelsAdapter.fromJson(reader) ?:
                        throw JsonAnnotations.unexpectedNull("levels", "levels", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis checks run in parameter order, so when several keys are absent the error names
        // subjectId first.
        return SubjectWithLevels(
            subjectId = subjectId ?:
                    throw JsonAnnotations.missingProperty("subjectId", "subjectId", reader),
            subjectName = subjectName ?:
                    throw JsonAnnotations.missingProperty("subjectName", "subjectName", reader),
            levels = levels ?:
                    throw JsonAnnotations.missingProperty("levels", "levels", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SubjectWithLevels?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subjectId")
        subjectIdAdapter.toJson(writer, value.subjectId)
        writer.name("subjectName")
        subjectIdAdapter.toJson(writer, value.subjectName)
        writer.name("levels")
        levelsAdapter.toJson(writer, value.levels)
        writer.endObject()
    }

    /**
     * 39 is 21 for the prefix, 17 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SubjectWithLevels").append(')')
    }
}
