/*
 * Reads and writes SendMagicEmailRequest as a JSON object with the required string keys email and
 * bundleId. fromJson matches keys against a fixed Options list and skips any key it does not know.
 * A key that never appeared is rejected only after the whole object has been read.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader.Options

class SendMagicEmailRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendMagicEmailRequest>() {

    private val options: Options = Options.of("email", "bundleId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): SendMagicEmailRequest {
        reader.beginObject()
        var email: String? = null
        var bundleId: String? = null

        while (reader.hasNext()) {
            // Index 0 maps to email and 1 to bundleId, following the order given to Options.of; -1
            // means the name is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull. An absent key is caught
                // after the loop with missingProperty, so the two cases give different errors.
                0 -> email = (stringAdapter.fromJson(
                    reader
                    ) ?: throw Util.unexpectedNull("email", "email", reader))
                1 -> bundleId = (stringAdapter.fromJson(
                    reader
                    ) ?: throw Util.unexpectedNull("bundleId", "bundleId", reader))
            }
        }
        reader.endObject()
        if (email == null) {
            throw Util.missingProperty("email", "email", reader)
        }
        if (bundleId == null) {
            throw Util.missingProperty("bundleId", "bundleId", reader)
        }
        return SendMagicEmailRequest(
            email = email,
            bundleId = bundleId
        )
    }

    override fun toJson(writer: JsonWriter, value: SendMagicEmailRequest?) {
        // A null value cannot be written; callers that need JSON null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("bundleId")
        stringAdapter.toJson(writer, value.bundleId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SendMagicEmailRequest)"
    }
}
