/*
 * Reads and writes AppBundle.Android as a JSON object with the keys currentVersion, minVersion,
 * appStoreId and appStoreURI. The first three are required and non-null. appStoreURI may be null
 * or absent, and in either case the field is null. Values are collected in any key order, and the
 * object is built only after it closes.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppBundle_AndroidJsonAdapter(moshi: Moshi) : JsonAdapter<AppBundle.Android>() {
    private val options: JsonReader.Options = JsonReader.Options.of("currentVersion", "minVersion", "appStoreId", "appStoreURI")
    /**
     * Shared by currentVersion and appStoreId, since both are non-null strings read and written
     * the same way.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currentVersion")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "minVersion")
    /**
     * A separate nullable adapter for the optional store link, whose value is passed through
     * without a null check.
     */
    private val appStoreUriAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "appStoreUri")

    override fun fromJson(reader: JsonReader): AppBundle.Android {
        var currentVersion: String? = null
        var minVersion: Int? = null
        var appStoreId: String? = null
        var appStoreUri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> currentVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentVersion", "currentVersion", reader)
                1 -> minVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minVersion", "minVersion", reader)
                2 -> appStoreId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appStoreId", "appStoreId", reader)
                // The JSON key appStoreURI maps to the Kotlin field appStoreUri; an explicit null
                // simply leaves the local null.
                3 -> appStoreUri = appStoreUriAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing currentVersion, minVersion or appStoreId throws through missingProperty, but a
        // missing appStoreURI just yields null.
        return AppBundle.Android(
            currentVersion = currentVersion ?: throw Util.missingProperty("currentVersion", "currentVersion", reader),
            minVersion = minVersion ?: throw Util.missingProperty("minVersion", "minVersion", reader),
            appStoreId = appStoreId ?: throw Util.missingProperty("appStoreId", "appStoreId", reader),
            appStoreUri = appStoreUri
        )
    }

    override fun toJson(writer: JsonWriter, value: AppBundle.Android?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentVersion")
        stringAdapter.toJson(writer, value.currentVersion)
        writer.name("minVersion")
        intAdapter.toJson(writer, value.minVersion)
        writer.name("appStoreId")
        stringAdapter.toJson(writer, value.appStoreId)
        // Written under the JSON spelling appStoreURI, matching the key that fromJson reads.
        writer.name("appStoreURI")
        appStoreUriAdapter.toJson(writer, value.appStoreUri)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppBundle.Android)"
}
