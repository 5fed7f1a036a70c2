/*
 * Reads and writes ExamMetadata.ReleaseInfo as a JSON object with three required string fields,
 * name, description and message, all handled by one string adapter. fromJson collects values into
 * nullable locals and builds the object only after the whole object is consumed, so a key that
 * never appears is reported as missing. toJson writes the same three keys in the order of options.
 */
package com.cyriro.android.api.common

import com.cyriro.android.api.common.ExamMetadata.ReleaseInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ExamMetadata_ReleaseInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseInfo>() {
    /**
     * Branch numbers in fromJson are positions in this list, so the three names must stay in this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description",
        "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    override fun fromJson(reader: JsonReader): ReleaseInfo {
        var name: String? = null
        var description: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails right away with unexpectedNull. A key that is
                    // absent is caught later by missingProperty.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                }
                2 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
                        reader)
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the object
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each ?: throws missingProperty for the first required field that never appeared; a
        // duplicate key keeps the last value read.
        return ReleaseInfo(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description ?: throw Util.missingProperty("description",
                "description", reader),
            message = message ?: throw Util.missingProperty("message", "message",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReleaseInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * A capacity of 46 is 21 characters for the prefix, 24 for ExamMetadata.ReleaseInfo and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ExamMetadata.ReleaseInfo").append(')')
    }
}
