/*
 * Converts CreateUserRequest to and from a three-key JSON object, using a single Moshi String
 * adapter for every field. fromJson collects each value, rejects explicit nulls at once and absent
 * keys at the end, and skips keys it does not know. toJson writes username, password and email in
 * that order.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CreateUserRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateUserRequest>() {
    /**
     * Indexes 0, 1 and 2 in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username",
            "password", "email")
    /**
     * Reused for all three fields; the field name argument only labels adapter lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "username")


    override fun fromJson(reader: JsonReader): CreateUserRequest {
        reader.beginObject()
        var username: String? = null
        var password: String? = null
        var email: String? = null
        // A repeated key overwrites the previous value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> username = stringAdapter.fromJson(reader) ?: throw unexpectedNull("username",
                        "username", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw unexpectedNull("password",
                        "password", reader)
                2 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so with both username and email missing the error reports
        // username.
        return CreateUserRequest(username ?: throw missingProperty("username", "username", reader),
                password ?: throw missingProperty("password", "password", reader),
                email ?: throw missingProperty("email", "email", reader))
    }

    override fun toJson(writer: JsonWriter, value: CreateUserRequest?) {
        if (value == null) {
            // Null requests are rejected; wrap with nullSafe() to allow them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    /**
     * Capacity 39 is 21 prefix characters, 17 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CreateUserRequest")
        append(')')
    }
}
