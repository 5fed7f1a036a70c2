/*
 * Converts ResetQuizProgressRequest to and from a JSON object with the keys examGuid and
 * examMetadataId, reading and writing both through one shared String adapter. Unlike the other
 * adapters here, fromJson has no null or presence check. A missing key or an explicit JSON null
 * reaches the constructor as null.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class ResetQuizProgressRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResetQuizProgressRequest>() {

    /**
     * The index order here drives the when branches in fromJson: selectName returns 0 for
     * examGuid, 1 for examMetadataId and -1 for any other key, so reordering these names swaps the
     * two fields.
     */
    private val options: Options = Options.of("examGuid", "examMetadataId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "examGuid")

    override fun fromJson(reader: JsonReader): ResetQuizProgressRequest {
        reader.beginObject()
        var examGuid: String? = null
        var examMetadataId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> examGuid = stringAdapter.fromJson(reader)
                // If a key appears twice, the later value overwrites the earlier one.
                1 -> examMetadataId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ResetQuizProgressRequest(
            examGuid,
            examMetadataId
        )
    }

    override fun toJson(writer: JsonWriter, value: ResetQuizProgressRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("examGuid")
        stringAdapter.toJson(writer, value.examGuid)
        writer.name("examMetadataId")
        stringAdapter.toJson(writer, value.examMetadataId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResetQuizProgressRequest)"
    }
}
