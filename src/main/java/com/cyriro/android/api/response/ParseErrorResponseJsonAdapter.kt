/*
 * Reads and writes ParseErrorResponse for Moshi. The integer code goes through an Int adapter, and
 * the "error" value goes through whatever adapter the given Moshi provides for ParseError. Both
 * keys are required, and unknown keys are skipped.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAnnotations
import com.cyriro.android.api.response.ParseError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions

class ParseErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ParseErrorResponse>() {

    private val options: JsonReaderOptions = JsonReaderOptions.of("code", "error")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "errorCode")

    /**
     * ParseError is abstract, so the concrete subtype produced here is decided by the adapter this
     * Moshi instance supplies for it.
     */
    private val errorAdapter: JsonAdapter<ParseError> =
        moshi.adapter(ParseError::class.java, emptySet(), "error")

    override fun fromJson(reader: JsonReader): ParseErrorResponse {
        reader.beginObject()

        var errorCode: Int? = null
        var parseError: ParseError? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A "code" or "error" key holding JSON null throws at once, before the
                // missing-property check at the end.
                0 -> errorCode = intAdapter.fromJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                    "errorCode", "code", reader,
                )
                1 -> parseError = errorAdapter.fromJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                    "error", "error", reader,
                )
                -1 -> {
                    // The unmatched name must be skipped before its value, because selectName
                    // leaves it unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If either key never appeared, the body is rejected; for example, {"code": 101} fails
        // with missingProperty for error.
        return ParseErrorResponse(
            errorCode = errorCode ?: throw JsonAnnotations.missingProperty("errorCode", "code", reader),
            error = parseError ?: throw JsonAnnotations.missingProperty("error", "error", reader),
        )
    }

    override fun toJson(writer: JsonWriter, _value: ParseErrorResponse?) {
        if (_value == null) {
            // Only non-null values are written; wrap with nullSafe() to allow null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, _value.errorCode)
        writer.name("error")
        errorAdapter.toJson(writer, _value.error)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ParseErrorResponse)"
}
