/*
 * Converts ScenarioQuestionReference to and from a one-key JSON object with Moshi. fromJson
 * ignores unknown keys and fails if serial is absent or null. toJson writes serial through the
 * String adapter and rejects a null value.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions

class ScenarioQuestionReferenceJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScenarioQuestionReference>() {
    /**
     * Index 0 from selectName means the key serial; -1 means any other key.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of("serial")

    private val serialAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "serial")

    override fun fromJson(reader: JsonReader): ScenarioQuestionReference {
        var serial: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If serial appears twice, the later value overwrites the earlier one.
                0 -> serial = serialAdapter.fromJson(reader) ?:
                        throw JsonAnnotations.unexpectedNull("serial", "serial", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScenarioQuestionReference(
            serial = serial ?:
                    throw JsonAnnotations.missingProperty("serial", "serial", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ScenarioQuestionReference?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serial")
        serialAdapter.toJson(writer, value.serial)
        writer.endObject()
    }

    /**
     * 47 is 21 for the prefix, 25 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ScenarioQuestionReference").append(')')
    }
}
