/*
 * Converts ReferralInfo to and from a JSON object with Moshi. fromJson reads keys in any order
 * into nullable locals and builds the object only after the closing brace, so a missing or null
 * value fails instead of yielding a partial instance. toJson always writes both keys in a fixed
 * order. Both directions hand the value encoding to the Int and String adapters fetched from the
 * Moshi instance at construction.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions

class ReferralInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralInfo>() {
    /**
     * Key order sets the indices selectName returns: 0 for redeemedUsersCount, 1 for code.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of("redeemedUsersCount",
        "code")

    private val redeemedUsersCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "redeemedUsersCount")

    private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    override fun fromJson(reader: JsonReader): ReferralInfo {
        var redeemedUsersCount: Int? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here, while an absent key fails later in
                // the constructor call.
                0 -> redeemedUsersCount = redeemedUsersCountAdapter.fromJson(reader) ?:
                        throw JsonAnnotations.unexpectedNull("redeemedUsersCount", "redeemedUsersCount", reader)
                1 -> code = codeAdapter.fromJson(reader) ?:
                        throw JsonAnnotations.unexpectedNull("code", "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReferralInfo(
            redeemedUsersCount = redeemedUsersCount ?:
                    throw JsonAnnotations.missingProperty("redeemedUsersCount", "redeemedUsersCount", reader),
            code = code ?:
                    throw JsonAnnotations.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReferralInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redeemedUsersCount")
        redeemedUsersCountAdapter.toJson(writer, value.redeemedUsersCount)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length: 21 for "GeneratedJsonAdapter(", 12 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ReferralInfo").append(')')
    }
}
