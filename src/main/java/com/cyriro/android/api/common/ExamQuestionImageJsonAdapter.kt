/*
 * Parses and writes ExamQuestionImage JSON, where url and altText are required strings and
 * longAltText may be null or absent. fromJson gathers the three values in locals while scanning
 * keys. It rejects an explicit null for a required field immediately, and reports a required field
 * that never appeared once the object has been closed. toJson passes all three fields to their
 * adapters, longAltText even when it is null.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ExamQuestionImageJsonAdapter(moshi: Moshi) : JsonAdapter<ExamQuestionImage>() {
    /**
     * Indices 0 to 2 in fromJson's branches refer to positions in this list, so its order must not
     * change on its own.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url",
            "altText", "longAltText")

    /**
     * One adapter serves both required strings; the url label does not restrict it to that field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "url")

    /**
     * A separate nullable adapter lets longAltText be null without raising unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "longAltText")

    override fun fromJson(reader: JsonReader): ExamQuestionImage {
        var url: String? = null
        var altText: String? = null
        var longAltText: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    // Checking right after the read makes {"url": null} fail at the offending
                    // value instead of being treated as absent.
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                1 -> {
                    altText = stringAdapter.fromJson(reader)
                    if (altText == null) {
                        throw Util.unexpectedNull("altText", "altText", reader)
                    }
                }
                2 -> {
                    longAltText = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unrecognized keys are skipped along with their values rather than failing
                    // the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If url or altText never appeared, the ?: throws missingProperty; a duplicate key keeps
        // the last value read.
        return ExamQuestionImage(
                url = url ?: throw Util.missingProperty("url", "url", reader),
                altText = altText
                        ?: throw Util.missingProperty("altText", "altText", reader),
                longAltText = longAltText
        )
    }

    override fun toJson(writer: JsonWriter, value: ExamQuestionImage?) {
        // A null value cannot be written here; wrapping the adapter with nullSafe() handles null
        // before this method is called.
        if (value == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("altText")
        stringAdapter.toJson(writer, value.altText)
        writer.name("longAltText")
        nullableStringAdapter.toJson(writer, value.longAltText)
        writer.endObject()
    }

    /**
     * A capacity of 39 is 21 characters for the prefix, 17 for ExamQuestionImage and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ExamQuestionImage").append(')')
    }
}
