/*
 * Converts ClearUserDeleteRequestedDateRequest to and from JSON, handing the nested
 * deleteRequestedDate object to the DeleteOp adapter obtained from Moshi. An absent key on reading
 * yields the default DeleteOp, and toJson always writes the key.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ClearUserDeleteRequestedDateRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<ClearUserDeleteRequestedDateRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deleteRequestedDate")
    private val deleteOpAdapter: JsonAdapter<ClearUserDeleteRequestedDateRequest.DeleteOp> =
            moshi.adapter(ClearUserDeleteRequestedDateRequest.DeleteOp::class.java, emptySet(),
                    "deleteRequestedDate")

    override fun fromJson(reader: JsonReader): ClearUserDeleteRequestedDateRequest {
        reader.beginObject()
        // Stays null unless the key appears; null here means use the default, not an error.
        var deleteRequestedDate: ClearUserDeleteRequestedDateRequest.DeleteOp? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but JSON-null value throws instead of falling back to the default.
                0 -> deleteRequestedDate = deleteOpAdapter.fromJson(reader) ?:
                        throw unexpectedNull("deleteRequestedDate", "deleteRequestedDate", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Calling the no-argument constructor lets the data class supply DeleteOp(), so {} reads
        // back as an op of "Delete".
        return if (deleteRequestedDate == null) {
            ClearUserDeleteRequestedDateRequest()
        } else {
            ClearUserDeleteRequestedDateRequest(deleteRequestedDate)
        }
    }

    override fun toJson(writer: JsonWriter, value: ClearUserDeleteRequestedDateRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deleteRequestedDate")
        deleteOpAdapter.toJson(writer, value.deleteRequestedDate)
        writer.endObject()
    }

    /**
     * Capacity 57 is 21 prefix characters, 35 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("ClearUserDeleteRequestedDateRequest")
        append(')')
    }
}
