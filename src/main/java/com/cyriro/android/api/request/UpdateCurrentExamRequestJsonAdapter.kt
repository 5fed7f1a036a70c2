/*
 * Converts UpdateCurrentExamRequest to and from a JSON object whose only key is examMetadataId.
 * fromJson skips every other key along with its value. It throws unexpectedNull if examMetadataId
 * is JSON null and missingProperty if the key never appears. toJson writes only that one key.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader.Options

class UpdateCurrentExamRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateCurrentExamRequest>() {

    private val options: Options = Options.of("examMetadataId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "examMetadataId")

    override fun fromJson(reader: JsonReader): UpdateCurrentExamRequest {
        reader.beginObject()
        var examMetadataId: String? = null

        while (reader.hasNext()) {
            // With one name in Options, selectName gives 0 for examMetadataId and -1 for anything
            // else, so {"examMetadataId":"a","x":1} yields "a" and drops x.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> examMetadataId = (stringAdapter.fromJson(
                    reader
                    ) ?: throw Util.unexpectedNull(
                        "examMetadataId", "examMetadataId",
                        reader
                    ))
            }
        }
        reader.endObject()
        if (examMetadataId == null) {
            throw Util.missingProperty("examMetadataId", "examMetadataId", reader)
        }
        return UpdateCurrentExamRequest(examMetadataId)
    }

    override fun toJson(writer: JsonWriter, value: UpdateCurrentExamRequest?) {
        // A null value cannot be written here; wrap this adapter with nullSafe() to emit JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("examMetadataId")
        stringAdapter.toJson(writer, value.examMetadataId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateCurrentExamRequest)"
    }
}
