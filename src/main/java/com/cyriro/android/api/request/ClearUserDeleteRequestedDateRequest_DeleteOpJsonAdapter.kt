/*
 * Reads and writes the nested DeleteOp as a single-key object, mapping the JSON key __op to the
 * Kotlin property op. A missing key gives "Delete", an explicit null throws, and toJson writes the
 * current op string unchanged.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ClearUserDeleteRequestedDateRequest_DeleteOpJsonAdapter(moshi: Moshi) :
        JsonAdapter<ClearUserDeleteRequestedDateRequest.DeleteOp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("__op")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "op")

    override fun fromJson(reader: JsonReader): ClearUserDeleteRequestedDateRequest.DeleteOp {
        reader.beginObject()
        var op: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error names both sides: op is the property and __op the JSON key.
                0 -> op = stringAdapter.fromJson(reader) ?: throw unexpectedNull("op", "__op",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} and {"other":1} both yield op "Delete", while {"__op":"Add"} keeps "Add".
        return ClearUserDeleteRequestedDateRequest.DeleteOp(op ?: "Delete")
    }

    override fun toJson(writer: JsonWriter, value: ClearUserDeleteRequestedDateRequest.DeleteOp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("__op")
        stringAdapter.toJson(writer, value.op)
        writer.endObject()
    }

    /**
     * Capacity 66 covers 21 prefix characters, the 44-character qualified name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("ClearUserDeleteRequestedDateRequest.DeleteOp")
        append(')')
    }
}
