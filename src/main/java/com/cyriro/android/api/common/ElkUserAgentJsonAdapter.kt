/*
 * Converts ElkUserAgent to and from JSON with Moshi. fromJson matches each name against a fixed
 * options table and reads known fields through one shared String adapter. It records in a bit mask
 * which fields appeared, and skips unknown names. When all three fields are present it calls the
 * constructor directly. Otherwise it uses a reflectively found constructor that fills missing
 * fields from the data class defaults.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for handling [ElkUserAgent] to and
 * from serialized representations.
 */
class ElkUserAgentJsonAdapter(moshi: Moshi) : JsonAdapter<ElkUserAgent>() {

    /**
     * Index positions here must match the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("os", "osVersion", "appVersion")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "os")

    /**
     * Cached after the first lookup; volatile so other threads see the stored constructor, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ElkUserAgent>? = null

    override fun fromJson(reader: JsonReader): ElkUserAgent {
        return reader.beginObject().run {
            var os: String? = null
            var osVersion: String? = null
            var appVersion: String? = null
            // All bits start set; bits 1, 2 and 4 are cleared as os, osVersion and appVersion are
            // read, and a bit still set tells the default constructor to use that parameter's
            // default.
            var mask: Int = -1

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    // attribute os -> obj.os
                    0 -> {
                        // An explicit JSON null throws instead of falling back to the default.
                        os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "os", "os", reader)
                        mask = mask and 1.inv()
                    }
                    // attribute osVersion -> obj.osVersion
                    1 -> {
                        osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "osVersion", "osVersion", reader)
                        mask = mask and 2.inv()
                    }
                    // attribute appVersion -> obj.appVersion
                    2 -> {
                        appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "appVersion", "appVersion", reader)
                        mask = mask and 4.inv()
                    }
                    -1 -> {
                        reader.run {
                            skipName()
                            skipValue()
                        }
                    }
                }
            }

            reader.endObject()

            // -8 is -1 with the low three bits cleared, so every field was read; a body with only
            // "os" leaves mask at -2 and takes the reflective path.
            if (mask == -8) {
                ElkUserAgent(
                    os as String,
                    osVersion as String,
                    appVersion as String
                )
            } else {
                (constructorRef ?: ElkUserAgent::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }).newInstance(
                    os,
                    osVersion,
                    appVersion,
                    mask,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ElkUserAgent?) {
        // Nullable writes need a nullSafe wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("os")
        stringAdapter.toJson(writer, value.os)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value.osVersion)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value.appVersion)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ElkUserAgent)"
}
