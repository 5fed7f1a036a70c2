/*
 * Reads and writes PutDisabledSubjectsRequest as an object with two list-of-string keys. Both keys
 * share one list adapter built from a parameterized List<String> type. Reading fills two nullable
 * locals while scanning keys, then requires both once the object closes. Nothing here checks that
 * the two lists match in length or content.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

/**
 * Strict adapter for [PutDisabledSubjectsRequest]. Writes both
 * [PutDisabledSubjectsRequest.disabledSubjectIds] and
 * [PutDisabledSubjectsRequest.disabledSubjects].
 */
class PutDisabledSubjectsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PutDisabledSubjectsRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("disabledSubjectIds", "disabledSubjects")

    /**
     * Types.newParameterizedType keeps the String element type that List::class.java alone would
     * lose. One adapter then handles both properties because they have the same type.
     */
    private val listAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "disabledSubjectIds")

    override fun fromJson(reader: JsonReader): PutDisabledSubjectsRequest {
        reader.beginObject()

        var disabledSubjectIds: List<String>? = null
        var disabledSubjects: List<String>? = null

        // Key order in the JSON does not matter; each match only assigns its own local, and
        // unknown keys are skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for the list throws at once. An empty array is accepted and
                    // yields an empty list.
                    disabledSubjectIds = listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("disabledSubjectIds", "disabledSubjectIds", reader)
                }

                1 -> {
                    disabledSubjects = listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("disabledSubjects", "disabledSubjects", reader)
                }
            }
        }
        reader.endObject()

        // Both keys are checked only after the whole object is read, so the first missing one in
        // declaration order, disabledSubjectIds before disabledSubjects, is the one reported.
        return PutDisabledSubjectsRequest(
            disabledSubjectIds = disabledSubjectIds ?: throw Util.missingProperty("disabledSubjectIds", "disabledSubjectIds", reader),
            disabledSubjects = disabledSubjects ?: throw Util.missingProperty("disabledSubjects", "disabledSubjects", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PutDisabledSubjectsRequest?,
    ) {
        // Null input throws; nullSafe() is the way to write nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are always written, even when a list is empty.
        writer.beginObject()
        writer.name("disabledSubjectIds")
        listAdapter.toJson(writer, value_.disabledSubjectIds)
        writer.name("disabledSubjects")
        listAdapter.toJson(writer, value_.disabledSubjects)
        writer.endObject()
    }

    /**
     * The capacity 48 is 21 characters of prefix, 26 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("PutDisabledSubjectsRequest").append(')') }
}
