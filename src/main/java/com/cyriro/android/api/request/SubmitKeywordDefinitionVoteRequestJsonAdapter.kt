/*
 * Turns SubmitKeywordDefinitionVoteRequest into a JSON object of five keys and back. One String
 * adapter handles keyword, examGuid and serial, and one Int adapter handles the two vote changes.
 * fromJson collects each known key into a nullable local and skips unknown keys together with
 * their values. Only after endObject does it check that every field was seen. toJson writes all
 * five keys in the fixed order of the options list.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader.Options

class SubmitKeywordDefinitionVoteRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubmitKeywordDefinitionVoteRequest>() {

    /**
     * Positions matter: selectName yields 0 to 4 in this order and the when branches in fromJson
     * rely on it, so a new key must be appended here and given a matching branch.
     */
    private val options: Options =
        Options.of("keyword", "examGuid", "serial", "helpfulVoteChange", "unhelpfulVoteChange")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "keyword")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "helpfulVoteChange")

    override fun fromJson(reader: JsonReader): SubmitKeywordDefinitionVoteRequest {
        reader.beginObject()
        var keyword: String? = null
        var examGuid: String? = null
        var serial: String? = null
        var helpfulVoteChange: Int? = null
        var unhelpfulVoteChange: Int? = null

        // Example:
        // {"keyword":"k","examGuid":"g","serial":"s","helpfulVoteChange":1,"unhelpfulVoteChange":-1,"extra":5}
        // fills all five locals. "extra" hits -1 and is skipped along with its value. If a key is
        // repeated, the last value is kept.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> keyword = (stringAdapter.fromJson(
                    reader
                    ) ?: throw Util.unexpectedNull("keyword", "keyword", reader))
                1 -> examGuid = (stringAdapter.fromJson(
                    reader
                    ) ?: throw Util.unexpectedNull("examGuid", "examGuid", reader))
                2 -> serial = (stringAdapter.fromJson(
                    reader
                    ) ?: throw Util.unexpectedNull("serial", "serial", reader))
                // A JSON null for a vote change throws unexpectedNull here; leaving the key out
                // instead throws missingProperty after the loop.
                3 -> helpfulVoteChange = (intAdapter.fromJson(
                    reader
                    ) ?: throw Util.unexpectedNull(
                        "helpfulVoteChange", "helpfulVoteChange",
                        reader
                    ))
                4 -> unhelpfulVoteChange = (intAdapter.fromJson(
                    reader
                    ) ?: throw Util.unexpectedNull(
                        "unhelpfulVoteChange", "unhelpfulVoteChange",
                        reader
                    ))
            }
        }
        reader.endObject()
        // The checks run in field order, so when several keys are missing the error names the
        // first of them: keyword before examGuid before serial.
        if (keyword == null) {
            throw Util.missingProperty("keyword", "keyword", reader)
        }
        if (examGuid == null) {
            throw Util.missingProperty("examGuid", "examGuid", reader)
        }
        if (serial == null) {
            throw Util.missingProperty("serial", "serial", reader)
        }
        val tmpHelpfulVoteChange0 = helpfulVoteChange ?: throw Util.missingProperty("helpfulVoteChange", "helpfulVoteChange", reader)

        val tmpUnhelpfulVoteChange0 = unhelpfulVoteChange ?: throw Util.missingProperty(
            "unhelpfulVoteChange",
            "unhelpfulVoteChange", reader
        )
        return SubmitKeywordDefinitionVoteRequest(
            keyword = keyword,
            examGuid = examGuid,
            serial = serial,
            helpfulVoteChange = tmpHelpfulVoteChange0,
            unhelpfulVoteChange = tmpUnhelpfulVoteChange0
        )
    }

    override fun toJson(writer: JsonWriter, value: SubmitKeywordDefinitionVoteRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keyword")
        stringAdapter.toJson(writer, value.keyword)
        writer.name("examGuid")
        stringAdapter.toJson(writer, value.examGuid)
        writer.name("serial")
        stringAdapter.toJson(writer, value.serial)
        writer.name("helpfulVoteChange")
        intAdapter.toJson(writer, value.helpfulVoteChange)
        writer.name("unhelpfulVoteChange")
        intAdapter.toJson(writer, value.unhelpfulVoteChange)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubmitKeywordDefinitionVoteRequest)"
    }
}
