/*
 * Converts PrebuiltQuizQuestionError to and from JSON for Moshi. errorCode and errorMessage are
 * read as required strings, and errorDescription is optional. fromJson accepts keys in any order,
 * skips keys it does not know and checks required fields only after the object is closed. toJson
 * always writes the three keys in the same order as options.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions

class PrebuiltQuizQuestionErrorJsonAdapter(moshi: Moshi) :
    JsonAdapter<PrebuiltQuizQuestionError>() {

    private val options: JsonReaderOptions =
        JsonReaderOptions.of("errorCode", "errorMessage", "errorDescription")

    /**
     * A single String adapter serves both errorCode and errorMessage; whether a field is required
     * comes from the null checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "errorCode")

    /**
     * Used only for errorDescription, whose value is stored even when null.
     */
    private val optionalStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorDescription")

    override fun fromJson(reader: JsonReader): PrebuiltQuizQuestionError {
        reader.beginObject()

        var errorCode: String? = null
        var errorMessage: String? = null
        var errorDescription: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 matches "errorCode" because of its position in options. A JSON null here
                // throws unexpectedNull instead of storing null.
                0 -> errorCode = stringAdapter.fromJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                    "errorCode", "errorCode", reader,
                )
                1 -> errorMessage = stringAdapter.fromJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                    "errorMessage", "errorMessage", reader,
                )
                // Null and absence both leave errorDescription as null.
                2 -> errorDescription = optionalStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName did not consume the unmatched name, so it is skipped and then its
                    // value is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing required keys throw here; for example, {"errorMessage":"m"} fails with
        // missingProperty for errorCode.
        return PrebuiltQuizQuestionError(
            errorCode = errorCode ?: throw JsonAnnotations.missingProperty(
                "errorCode", "errorCode", reader,
            ),
            errorMessage = errorMessage ?: throw JsonAnnotations.missingProperty(
                "errorMessage", "errorMessage", reader,
            ),
            errorDescription = errorDescription,
        )
    }

    override fun toJson(writer: JsonWriter, _value: PrebuiltQuizQuestionError?) {
        if (_value == null) {
            // Null values are refused; use nullSafe() to write nullable results.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        stringAdapter.toJson(writer, _value.errorCode)
        writer.name("errorMessage")
        stringAdapter.toJson(writer, _value.errorMessage)
        writer.name("errorDescription")
        optionalStringAdapter.toJson(writer, _value.errorDescription)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(PrebuiltQuizQuestionError)"
}
