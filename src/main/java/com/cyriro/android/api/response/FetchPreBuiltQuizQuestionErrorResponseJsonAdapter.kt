/*
 * Converts between FetchPreBuiltQuizQuestionErrorResponse and a JSON object with the keys "code"
 * and "error". Reading stores both values in nullable locals as their keys appear, in whatever
 * order the JSON lists them, and skips any other key. Only after the object closes does it check
 * that both were present. Writing always emits "code" first and then "error", each through the
 * adapter Moshi supplied for its type.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * A `JsonAdapter` for [FetchPreBuiltQuizQuestionErrorResponse].
 *
 * @property codeAdapter A `JsonAdapter` for [Int]
 * @property errorAdapter A `JsonAdapter` for [PrebuiltQuizQuestionError]
 */
public class FetchPreBuiltQuizQuestionErrorResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<FetchPreBuiltQuizQuestionErrorResponse>() {
    /**
     * Index 0 is "code" and index 1 is "error". The read loop's branches depend on this order, so
     * adding or reordering names means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "error")
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "code")

    private val errorAdapter: JsonAdapter<PrebuiltQuizQuestionError> =
            moshi.adapter<PrebuiltQuizQuestionError>(PrebuiltQuizQuestionError::class.java,
            emptySet(), "error")

    /**
     * Reads an instance of [FetchPreBuiltQuizQuestionErrorResponse] from the given [reader].
     */
    public override fun fromJson(reader: JsonReader): FetchPreBuiltQuizQuestionErrorResponse {
        // For example, with {"error":{...},"code":404} the loop fills error first and then sets
        // code to 404. Construction still succeeds despite the reversed key order.
        var code: Int? = null
        var error: PrebuiltQuizQuestionError? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched key returns -1 and stays unread, so it has to be skipped by name and
            // then by value.
            when (reader.selectName(options)) {
                0 -> code = codeAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code",
                        reader)
                1 -> error = errorAdapter.fromJson(reader) ?: throw unexpectedNull("error", "error",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in property order, so a body lacking both keys reports "code"
        // as the missing one.
        return FetchPreBuiltQuizQuestionErrorResponse(
                code = code ?: throw missingProperty("code", "code", reader),
                error = error ?: throw missingProperty("error", "error", reader)
        )
    }

    /**
     * Writes a JSON object to the given [writer].
     *
     * @param value The non-null object to write.
     */
    public override fun toJson(writer: JsonWriter, value: FetchPreBuiltQuizQuestionErrorResponse?) {
        // Writing null is rejected; wrap the adapter with nullSafe to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("error")
        errorAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(" +
            "FetchPreBuiltQuizQuestionErrorResponse" + ")"
}
