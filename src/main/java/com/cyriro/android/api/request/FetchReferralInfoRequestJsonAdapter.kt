/*
 * Converts FetchReferralInfoRequest to and from a JSON object with one required string key,
 * bundleId. fromJson skips unknown keys and throws unexpectedNull when bundleId is JSON null and
 * missingProperty when it never appears, so any request it returns has a non-null id. There are no
 * defaulted parameters, so no bitmask or reflective constructor is needed and the primary
 * constructor is called directly. toJson rejects a null value and writes the single key.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FetchReferralInfoRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FetchReferralInfoRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bundleId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "bundleId")

    /**
     * The capacity of 46 is the 21-char prefix, plus the 24-char class name, plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("FetchReferralInfoRequest").append(')') }

    override fun fromJson(reader: JsonReader): FetchReferralInfoRequest {
        var bundleId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bundleId = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, while an absent key fails at construction
                    // below.
                    if (bundleId == null) {
                        throw Util.unexpectedNull("bundleId", "bundleId", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FetchReferralInfoRequest(
            bundleId ?: throw Util.missingProperty("bundleId", "bundleId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FetchReferralInfoRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("bundleId")
        stringAdapter.toJson(writer, value_.bundleId)
        writer.endObject()
    }
}
