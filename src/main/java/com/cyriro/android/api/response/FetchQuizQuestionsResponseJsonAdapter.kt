/*
 * Translates FetchQuizQuestionsResponse to and from JSON of the form {"result":[...]}. Each
 * Question element is delegated to a list adapter that Moshi builds once for this instance.
 * fromJson scans the object's keys, keeps only "result", drops the rest, and checks that the key
 * was present after endObject. toJson emits the same shape.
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
 * A `JsonAdapter` for [FetchQuizQuestionsResponse].
 *
 * @property listAdapter A `JsonAdapter` for [List<Question>]
 */
public class FetchQuizQuestionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FetchQuizQuestionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    /**
     * Parameterized as a List of Question, so Moshi returns an adapter that decodes each element
     * as a Question rather than one for the raw List type.
     */
    private val listAdapter: JsonAdapter<List<Question>> =
            moshi.adapter<List<Question>>(Types.newParameterizedType(List::class.java,
                    Question::class.java), emptySet(), "result")

    /**
     * Reads an instance of [FetchQuizQuestionsResponse] from the given [reader].
     */
    public override fun fromJson(reader: JsonReader): FetchQuizQuestionsResponse {
        // Given {"result":[q1,q2],"result":[q3]}, the second assignment wins and the response
        // holds only q3.
        var result: List<Question>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once through unexpectedNull instead of waiting for
                // the missing-key check.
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
        // The elvis throw runs only when no "result" key was read at all.
        return FetchQuizQuestionsResponse(
                result = result ?: throw missingProperty("result", "result", reader)
        )
    }

    /**
     * Writes a JSON object to the given [writer].
     *
     * @param value The non-null object to write.
     */
    public override fun toJson(writer: JsonWriter, value: FetchQuizQuestionsResponse?) {
        // Null values are refused; nullSafe wraps this adapter for nullable use.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        listAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(" + "FetchQuizQuestionsResponse" + ")"
}
