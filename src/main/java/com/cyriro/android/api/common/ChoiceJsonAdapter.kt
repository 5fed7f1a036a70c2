/*
 * Converts Choice to and from JSON objects with the keys id, text and isCorrect, delegating each
 * value to a String or Boolean adapter obtained from the given Moshi instance. fromJson collects
 * values into nullable locals while streaming the object, then requires all three before building
 * the Choice. toJson always writes all three keys in a fixed order.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChoiceJsonAdapter(moshi: Moshi) : JsonAdapter<Choice>() {
    /**
     * Matched by selectName in this order, so the positions 0, 1 and 2 in fromJson must stay in
     * step with it.
     */
    private val options = JsonReader.Options.of(
            "id",
            "text",
            "isCorrect"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
            "isCorrect")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Choice)"
    }

    override fun fromJson(reader: JsonReader): Choice {
        reader.beginObject()
        var id: String? = null
        var text: String? = null
        var isCorrect: Boolean? = null
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped with their values, and a repeated key
            // overwrites the earlier value. An explicit JSON null for any key throws at once.
            when (reader.selectName(options)) {
                0 -> {
                    id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader
                    )
                }
                1 -> {
                    text =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader
                    )
                }
                2 -> {
                    isCorrect =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCorrect",
                        "isCorrect", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws missingProperty here,
        // after the whole object has been consumed.
        return Choice(
                id ?: throw Util.missingProperty("id", "id", reader),
                text ?: throw Util.missingProperty("text", "text", reader),
                isCorrect ?: throw Util.missingProperty("isCorrect", "isCorrect",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Choice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("isCorrect")
        booleanAdapter.toJson(writer, value_.isCorrect)
        writer.endObject()
    }
}
