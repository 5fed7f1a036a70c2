/*
 * Converts FetchKeywordDefinitionsRequest to and from a JSON object with three required fields.
 * fromJson collects values by option index and skips unknown names, then builds the object
 * directly. No property has a default, so no mask or reflective constructor is needed. toJson
 * writes serials, examGuid and examMetadataId in that order.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FetchKeywordDefinitionsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchKeywordDefinitionsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("serials", "examGuid",
        "examMetadataId")

    private val serialsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), kotlin.collections.emptySet(), "serials")

    /**
     * Shared by examGuid and examMetadataId, which are both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "examGuid")

    override fun fromJson(reader: JsonReader): FetchKeywordDefinitionsRequest {
        var serials: List<String>? = null
        var examGuid: String? = null
        var examMetadataId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted; only a JSON null is rejected, with unexpectedNull
                // naming the property.
                0 -> serials = serialsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("serials", "serials", reader)
                1 -> examGuid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("examGuid", "examGuid", reader)
                2 -> examMetadataId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("examMetadataId", "examMetadataId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so if several keys are missing the error names serials
        // first, then examGuid.
        return FetchKeywordDefinitionsRequest(
                serials = serials ?: throw Util.missingProperty("serials", "serials", reader),
                examGuid = examGuid ?: throw Util.missingProperty("examGuid", "examGuid", reader),
                examMetadataId = examMetadataId ?: throw Util.missingProperty("examMetadataId", "examMetadataId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FetchKeywordDefinitionsRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serials")
        serialsAdapter.toJson(writer, value.serials)
        writer.name("examGuid")
        stringAdapter.toJson(writer, value.examGuid)
        writer.name("examMetadataId")
        stringAdapter.toJson(writer, value.examMetadataId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FetchKeywordDefinitionsRequest)"
    }
}
