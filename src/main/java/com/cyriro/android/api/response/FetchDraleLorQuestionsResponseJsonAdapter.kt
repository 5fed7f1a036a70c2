/*
 * Converts between a FetchDraleLorQuestionsResponse and a JSON object whose only recognised key is
 * "result". Reading walks the object's keys and hands the "result" array to a list adapter that
 * Moshi supplies for Question elements. Every other key is skipped, and the response is built only
 * after the closing brace. Writing emits the same single key through that same list adapter, so
 * reading and writing use the same shape.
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
 * A `JsonAdapter` for [FetchDraleLorQuestionsResponse].
 *
 * @property listAdapter A `JsonAdapter` for [List<Question>]
 */
public class FetchDraleLorQuestionsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<FetchDraleLorQuestionsResponse>() {
    /**
     * The key table that selectName matches against. The position of each name is the index the
     * read loop switches on, so "result" is 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    /**
     * Resolved once when the adapter is built and then used for every read and write. Decoding of
     * each Question element is handed to whatever adapter Moshi supplies for that type.
     */
    private val listAdapter: JsonAdapter<List<Question>> =
            moshi.adapter<List<Question>>(Types.newParameterizedType(List::class.java,
                    Question::class.java), emptySet(), "result")

    /**
     * Reads an instance of [FetchDraleLorQuestionsResponse] from the given [reader].
     */
    public override fun fromJson(reader: JsonReader): FetchDraleLorQuestionsResponse {
        // Stays null until the key is seen. A repeated "result" key overwrites the earlier list,
        // so the last one wins. An empty array is a valid, non-null value.
        var result: List<Question>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is not in options yields -1 and is left unread, which is why that branch
            // calls skipName before skipValue. Skipping keeps a payload such as
            // {"result":[],"extra":1} readable.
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
        // Reaching this point without having read a "result" key throws through missingProperty
        // rather than building a response with no list.
        return FetchDraleLorQuestionsResponse(
                result = result ?: throw missingProperty("result", "result", reader)
        )
    }

    /**
     * Writes a JSON object to the given [writer].
     *
     * @param value The non-null object to write.
     */
    public override fun toJson(writer: JsonWriter, value: FetchDraleLorQuestionsResponse?) {
        // Null is refused outright; callers that need to write null must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        listAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(" + "FetchDraleLorQuestionsResponse" + ")"
}
