/*
 * Reads and writes PutDeleteRequestedDateRequest as a one-key object. It hands the value itself to
 * the ParseDate adapter resolved from the Moshi instance. So the date's wire format is set
 * entirely by that adapter, and this class only handles the surrounding object and the key.
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * Strict adapter for [PutDeleteRequestedDateRequest], which has one
 * `deleteRequestedDate` field.
 */
class PutDeleteRequestedDateRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PutDeleteRequestedDateRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("deleteRequestedDate")

    /**
     * This lookup runs once, when the adapter is built; if Moshi has no adapter for ParseDate,
     * construction fails then rather than at parse time.
     */
    private val parseDateAdapter: JsonAdapter<ParseDate> =
        moshi.adapter<ParseDate>(ParseDate::class.java, emptySet(), "deleteRequestedDate")

    override fun fromJson(reader: JsonReader): PutDeleteRequestedDateRequest {
        reader.beginObject()

        var deleteRequestedDate: ParseDate? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than deleteRequestedDate are skipped, value included.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null returned by the ParseDate adapter, such as for a JSON null, throws. A
                    // repeated key keeps the last parsed date.
                    deleteRequestedDate = parseDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deleteRequestedDate", "deleteRequestedDate", reader)
                }
            }
        }
        reader.endObject()

        // A missing key leaves the local null, so missingProperty throws after the object is fully
        // read.
        return PutDeleteRequestedDateRequest(
            deleteRequestedDate = deleteRequestedDate ?: throw Util.missingProperty("deleteRequestedDate", "deleteRequestedDate", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PutDeleteRequestedDateRequest?,
    ) {
        // Null input is rejected; only nullSafe() lets null be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("deleteRequestedDate")
        parseDateAdapter.toJson(writer, value_.deleteRequestedDate)
        writer.endObject()
    }

    /**
     * The capacity 51 is 21 characters of prefix, 29 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(51) { append("GeneratedJsonAdapter(").append("PutDeleteRequestedDateRequest").append(')') }
}
