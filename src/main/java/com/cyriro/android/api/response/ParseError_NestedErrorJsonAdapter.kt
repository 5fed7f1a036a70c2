/*
 * Maps a nested Parse error object with errorCode, errorMessage and errorDescription keys to
 * ParseError.NestedError and back for Moshi. errorCode goes through the Moshi adapter for
 * ErrorCode, so the JSON values accepted for it are whatever that adapter accepts. fromJson
 * collects the keys in any order, skips unknown ones and builds the object only after the closing
 * brace. errorCode and errorMessage are required, while errorDescription may be null or absent.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAnnotations
import app.errors.ErrorCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions

class ParseError_NestedErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ParseError.NestedError>() {

    private val options: JsonReaderOptions =
        JsonReaderOptions.of("errorCode", "errorMessage", "errorDescription")

    /**
     * Decoding an errorCode value that this ErrorCode adapter rejects fails the whole NestedError.
     */
    private val errorCodeAdapter: JsonAdapter<ErrorCode> =
        moshi.adapter(ErrorCode::class.java, emptySet(), "errorCode")

    private val errorMessageAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Nullable lookup of the same String type; only errorDescription uses it, and no null check is
     * applied.
     */
    private val errorDescriptionAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorDescription")

    override fun fromJson(reader: JsonReader): ParseError.NestedError {
        reader.beginObject()

        var errorCode: ErrorCode? = null
        var errorMessage: String? = null
        var errorDescription: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null for errorCode fails immediately with unexpectedNull.
                0 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                    "errorCode", "errorCode", reader,
                )
                // errorMessage must be a non-null string; null throws here rather than being
                // stored.
                1 -> errorMessage = errorMessageAdapter.fromJson(reader)
                    ?: throw JsonAnnotations.unexpectedNull(
                        "errorMessage", "errorMessage", reader,
                    )
                // errorDescription becomes null whether it is sent as null or left out.
                2 -> errorDescription = errorDescriptionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name first and then value, so extra server fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required keys never seen throw missingProperty. A body with errorCode and errorMessage
        // but no errorDescription still builds, with errorDescription set to null.
        return ParseError.NestedError(
            errorCode = errorCode ?: throw JsonAnnotations.missingProperty(
                "errorCode", "errorCode", reader,
            ),
            errorMessage = errorMessage ?: throw JsonAnnotations.missingProperty(
                "errorMessage", "errorMessage", reader,
            ),
            errorDescription = errorDescription,
        )
    }

    override fun toJson(writer: JsonWriter, _value: ParseError.NestedError?) {
        if (_value == null) {
            // Null is refused; wrap with nullSafe() to write nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        errorCodeAdapter.toJson(writer, _value.errorCode)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, _value.errorMessage)
        writer.name("errorDescription")
        errorDescriptionAdapter.toJson(writer, _value.errorDescription)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ParseError.NestedError)"
}
