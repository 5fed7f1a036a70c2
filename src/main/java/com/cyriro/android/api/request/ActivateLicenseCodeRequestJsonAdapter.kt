/*
 * Reads and writes ActivateLicenseCodeRequest as a two-key JSON object through Moshi, delegating
 * the key to a String adapter and the platform to a Platform adapter. On reading, licenseKey is
 * required, while a missing platform falls back to ANDROID to match the data class default.
 */
package com.cyriro.android.api.request

import app.model.Platform
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ActivateLicenseCodeRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<ActivateLicenseCodeRequest>() {
    /**
     * Index 0 is licenseKey and index 1 is platform in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("licenseKey", "platform")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "licenseKey")
    private val platformAdapter: JsonAdapter<Platform> = moshi.adapter(Platform::class.java,
            emptySet(), "platform")

    override fun fromJson(reader: JsonReader): ActivateLicenseCodeRequest {
        reader.beginObject()
        var licenseKey: String? = null
        var platform: Platform? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> licenseKey = stringAdapter.fromJson(reader) ?: throw unexpectedNull("licenseKey",
                        "licenseKey", reader)
                // An explicit null platform throws, unlike an absent one, which gets the default.
                1 -> platform = platformAdapter.fromJson(reader) ?: throw unexpectedNull("platform",
                        "platform", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"licenseKey":"K"} yields key K with platform ANDROID, while {} throws for the
        // missing licenseKey.
        return ActivateLicenseCodeRequest(
                licenseKey ?: throw missingProperty("licenseKey", "licenseKey", reader),
                platform ?: Platform.ANDROID)
    }

    override fun toJson(writer: JsonWriter, value: ActivateLicenseCodeRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("licenseKey")
        stringAdapter.toJson(writer, value.licenseKey)
        writer.name("platform")
        platformAdapter.toJson(writer, value.platform)
        writer.endObject()
    }

    /**
     * Capacity 48 is 21 prefix characters, 26 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ActivateLicenseCodeRequest")
        append(')')
    }
}
