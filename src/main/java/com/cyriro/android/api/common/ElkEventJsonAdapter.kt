/*
 * Reads and writes ElkEvent as a JSON object of seven keys, using one String adapter plus adapters
 * for ElkLabels and ElkUserAgent. fromJson streams the object into nullable locals and records in
 * a bit mask which of the four defaulted parameters were present. When all four were present it
 * calls the primary constructor directly. Otherwise it invokes Kotlin's synthetic default-argument
 * constructor through reflection, so absent values take the defaults declared on ElkEvent. The
 * reflected constructor is looked up once and cached.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ElkEventJsonAdapter(moshi: Moshi) : JsonAdapter<ElkEvent>() {
    private val options = JsonReader.Options.of(
            "tag",
            "labels",
            "message",
            "source",
            "logLevel",
            "environment",
            "userAgent"
    )

    /**
     * One String adapter serves all five string keys.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tag")

    private val labelsAdapter = moshi.adapter<ElkLabels>(ElkLabels::class.java, emptySet(), "labels")

    private val userAgentAdapter = moshi.adapter<ElkUserAgent>(ElkUserAgent::class.java, emptySet(), "userAgent")

    /**
     * This field is set after the first reflective lookup. If two threads race, each may look it
     * up and either result is kept, since both refer to the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ElkEvent>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ElkEvent)"
    }

    override fun fromJson(reader: JsonReader): ElkEvent {
        reader.beginObject()
        // A cleared bit marks a parameter that was read and does not take its default
        var mask = -1
        var tag: String? = null
        var labels: ElkLabels? = null
        var message: String? = null
        var source: String? = null
        var logLevel: String? = null
        var environment: String? = null
        var userAgent: ElkUserAgent? = null
        while (reader.hasNext()) {
            // The index follows options, and -1 means an unknown key, which is skipped together
            // with its value. A JSON null for any key throws rather than falling back to a
            // default.
            when (reader.selectName(options)) {
                0 -> {
                    tag =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
                        reader
                    )
                }
                1 -> {
                    labels =
                    labelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labels",
                        "labels", reader
                    )
                }
                2 -> {
                    message =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader
                    )
                }
                3 -> {
                    source =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                        "source", reader
                    )
                    // Bit 3 matches source, the fourth constructor parameter; logLevel,
                    // environment and userAgent below clear bits 4, 5 and 6.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    logLevel =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logLevel",
                        "logLevel", reader
                    )
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    environment =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("environment",
                        "environment", reader
                    )
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    userAgent =
                    userAgentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAgent",
                        "userAgent", reader
                    )
                    mask = mask and 0xffffffbf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 3 to 6 removes 8 + 16 + 32 + 64 = 120 from -1, giving 0xffffff87. So this
        // path runs only when all four defaulted keys were read, and the casts cannot meet null.
        if (mask == 0xffffff87.toInt()) {
            return ElkEvent(
                    tag ?: throw Util.missingProperty("tag", "tag", reader),
                    labels ?: throw Util.missingProperty("labels", "labels", reader),
                    message ?: throw Util.missingProperty("message", "message", reader),
                    source as String,
                    logLevel as String,
                    environment as String,
                    userAgent as ElkUserAgent
            )

        }
        val localConstructor: Constructor<ElkEvent>? = this.constructorRef
        val constructor: Constructor<ElkEvent> = if (localConstructor == null) {
            // The parameter types must list ElkEvent's constructor parameters in order, followed
            // by the Int mask and the marker type; changing ElkEvent's parameters means changing
            // this list.
            val initializedConstructor =
                    ElkEvent::class.java.getDeclaredConstructor(String::class.java,
                            ElkLabels::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java,
                            ElkUserAgent::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = initializedConstructor
            initializedConstructor
        } else {
            localConstructor
        }
        // Example: JSON with only tag, labels, message and source leaves the mask at 0xfffffff7,
        // so bits 4 to 6 stay set and logLevel, environment and userAgent take their defaults. The
        // trailing null fills the marker parameter.
        return constructor.newInstance(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                labels ?: throw Util.missingProperty("labels", "labels", reader),
                message ?: throw Util.missingProperty("message", "message", reader),
                source,
                logLevel,
                environment,
                userAgent,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ElkEvent?) {
        // Every key is written, including those still holding default values; a null event throws
        // instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("labels")
        labelsAdapter.toJson(writer, value_.labels)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("logLevel")
        stringAdapter.toJson(writer, value_.logLevel)
        writer.name("environment")
        stringAdapter.toJson(writer, value_.environment)
        writer.name("userAgent")
        userAgentAdapter.toJson(writer, value_.userAgent)
        writer.endObject()
    }
}
