/*
 * Reads and writes PostRequestResetPasswordRequest as a one-key object. Parsing scans every key,
 * keeps only "email", and checks for its presence after the object closes.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/** Strict adapter for [PostRequestResetPasswordRequest]. */
class PostRequestResetPasswordRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PostRequestResetPasswordRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): PostRequestResetPasswordRequest {
        reader.beginObject()

        var email: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key other than "email" is skipped with its value, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws here. A repeated key keeps its last value.
                    email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)
                }
            }
        }
        reader.endObject()

        // If the object had no "email" key, the local is still null and missingProperty throws.
        return PostRequestResetPasswordRequest(
            email = email ?: throw Util.missingProperty("email", "email", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PostRequestResetPasswordRequest?,
    ) {
        // Writing a null request throws instead of emitting JSON null; nullSafe() handles nullable
        // values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    /**
     * The capacity 53 is 21 characters of prefix, 31 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(53) { append("GeneratedJsonAdapter(").append("PostRequestResetPasswordRequest").append(')') }
}
