/*
 * Reads and writes FetchPrebuiltQuizQuestionsResponse as a JSON object keyed by "result". The
 * value under that key is itself an object, handed whole to the PrebuiltQuizQuestionsResponse
 * adapter taken from Moshi. The read loop visits every key, decodes only "result", discards the
 * rest, and builds the wrapper after the object closes. The write path mirrors this with one name
 * and one nested value.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * A `JsonAdapter` for [FetchPrebuiltQuizQuestionsResponse].
 *
 * @property responseAdapter A `JsonAdapter` for [PrebuiltQuizQuestionsResponse]
 */
public class FetchPrebuiltQuizQuestionsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<FetchPrebuiltQuizQuestionsResponse>() {
    /**
     * selectName returns 0 for "result" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val responseAdapter: JsonAdapter<PrebuiltQuizQuestionsResponse> =
            moshi.adapter<PrebuiltQuizQuestionsResponse>(PrebuiltQuizQuestionsResponse::class.java,
            emptySet(), "result")

    /**
     * Reads an instance of [FetchPrebuiltQuizQuestionsResponse] from the given [reader].
     */
    public override fun fromJson(reader: JsonReader): FetchPrebuiltQuizQuestionsResponse {
        // Null until "result" arrives; if the key repeats, the later value replaces the earlier
        // one.
        var result: PrebuiltQuizQuestionsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "result" throws here through unexpectedNull, which names both
                // the property and the JSON key.
                0 -> result = responseAdapter.fromJson(reader) ?: throw unexpectedNull("result",
                        "result", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "result" key throws after endObject, so an empty object {} fails rather than
        // producing a wrapper.
        return FetchPrebuiltQuizQuestionsResponse(
                result = result ?: throw missingProperty("result", "result", reader)
        )
    }

    /**
     * Writes a JSON object to the given [writer].
     *
     * @param value The non-null object to write.
     */
    public override fun toJson(writer: JsonWriter, value: FetchPrebuiltQuizQuestionsResponse?) {
        // Only non-null values can be written; use nullSafe for nullable ones.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        responseAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(" + "FetchPrebuiltQuizQuestionsResponse" + ")"
}
