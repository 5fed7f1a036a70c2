/*
 * Converts a ParseDate to and from a JSON object with iso and __type keys. While reading, a bit
 * mask starting at -1 records which defaulted constructor parameters were actually present; __type
 * is the only such parameter and owns bit 1. If every defaulted field was seen, the ordinary
 * constructor is called; otherwise Kotlin's synthetic default-arguments constructor, found by
 * reflection and cached, fills in the missing defaults.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

/** Moshi JSON adapter for [ParseDate]. */
class ParseDateJsonAdapter(moshi: Moshi) : JsonAdapter<ParseDate>() {
    private val options = JsonReader.Options.of("iso", "__type")
    private val isoAdapter = moshi.adapter<LocalDateTime>(
        LocalDateTime::class.java,
        emptySet(),
        "iso",
    )
    private val typeAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "type",
    )

    @Volatile
    private var cachedConstructor: Constructor<ParseDate>? = null

    override fun fromJson(reader: JsonReader): ParseDate {
        var iso: LocalDateTime? = null
        var type: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> iso = isoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("iso", "iso", reader)
                1 -> {
                    type = typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "__type", reader)
                    // Clearing bit 1 (value 2) turns -1 into -3, marking that the type was
                    // supplied rather than defaulted.
                    mask = mask and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == -3) {
            return ParseDate(
                iso = iso ?: throw Util.missingProperty("iso", "iso", reader),
                type = type!!,
            )
        }

        // Reached when __type was absent: type is passed as null with mask -1, so the constructor
        // substitutes its default Date; the volatile cache means the reflective lookup usually
        // runs once, though concurrent first calls may each perform it.
        val constructor = cachedConstructor ?: ParseDate::class.java.getDeclaredConstructor(
            LocalDateTime::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { cachedConstructor = it }
        return constructor.newInstance(
            iso ?: throw Util.missingProperty("iso", "iso", reader),
            type,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ParseDate?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("iso")
        isoAdapter.toJson(writer, value.iso)
        writer.name("__type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ParseDate)"
}
