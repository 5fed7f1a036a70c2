/*
 * Converts a ParsePointer to and from a JSON object with __type, className and objectId keys,
 * sharing one String adapter for all three. Reading tracks in a bit mask, starting at -1, whether
 * the defaulted type field appeared; it owns bit 0. When it did, the plain constructor runs;
 * otherwise a cached reflective handle to Kotlin's default-arguments constructor supplies the
 * default. Missing or null className and objectId throw in either path.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Moshi JSON adapter for [ParsePointer]. */
class ParsePointerJsonAdapter(moshi: Moshi) : JsonAdapter<ParsePointer>() {
    private val options = JsonReader.Options.of("__type", "className", "objectId")
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "type",
    )

    /**
     * Volatile so a constructor found on one thread is seen by others; a race at most repeats the
     * lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<ParsePointer>? = null

    override fun fromJson(reader: JsonReader): ParsePointer {
        var type: String? = null
        var className: String? = null
        var objectId: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "__type", reader)
                    // Clearing bit 0 (value 1) turns -1 into -2, the value checked after the loop.
                    mask = mask and -2
                }
                1 -> className = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("className", "className", reader)
                2 -> objectId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("objectId", "objectId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // type!! holds because mask is -2 only after the __type branch stored a non-null value.
        if (mask == -2) {
            return ParsePointer(
                type = type!!,
                className = className ?: throw Util.missingProperty("className", "className", reader),
                objectId = objectId ?: throw Util.missingProperty("objectId", "objectId", reader),
            )
        }

        val constructor = cachedConstructor ?: ParsePointer::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { cachedConstructor = it }
        // For JSON such as {"className":"Item","objectId":"a1"}, type is null and mask -1, so the
        // constructor uses the default Pointer for type while taking the other two as given.
        return constructor.newInstance(
            type,
            className ?: throw Util.missingProperty("className", "className", reader),
            objectId ?: throw Util.missingProperty("objectId", "objectId", reader),
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ParsePointer?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("__type")
        stringAdapter.toJson(writer, value.type)
        writer.name("className")
        stringAdapter.toJson(writer, value.className)
        writer.name("objectId")
        stringAdapter.toJson(writer, value.objectId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ParsePointer)"
}
