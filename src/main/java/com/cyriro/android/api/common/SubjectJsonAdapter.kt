/*
 * Converts Subject to and from JSON with Moshi. objectId and name are required, while isArchived
 * has a default. fromJson therefore records in a mask whether isArchived was read and uses either
 * the plain constructor or the mask-taking one. Either way a missing or null objectId or name
 * throws, and toJson writes all three keys.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import java.lang.reflect.Constructor

class SubjectJsonAdapter(moshi: Moshi) : JsonAdapter<Subject>() {
    private val options: JsonReaderOptions = JsonReaderOptions.of("objectId", "name",
        "isArchived")

    /**
     * This String adapter reads and writes both objectId and name.
     */
    private val objectIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "objectId")

    private val isArchivedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isArchived")

    @Volatile
    private var constructorRef: Constructor<Subject>? = null

    override fun fromJson(reader: JsonReader): Subject {
        var objectId: String? = null
        var name: String? = null
        // The false start value is only a placeholder; when the key is absent, the mask makes the
        // constructor apply the default instead.
        var isArchived: Boolean? = false
        // Only bit 2, for the third parameter isArchived, is ever cleared; the other bits stay
        // set.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> objectId = objectIdAdapter.fromJson(reader) ?:
                        throw JsonAnnotations.unexpectedNull("objectId", "objectId", reader)
                1 -> name = objectIdAdapter.fromJson(reader) ?:
                        throw JsonAnnotations.unexpectedNull("name", "name", reader)
                2 -> {
                    isArchived = isArchivedAdapter.fromJson(reader) ?:
                            throw JsonAnnotations.unexpectedNull("isArchived", "isArchived", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffb means bit 2 was cleared, so isArchived came from JSON, and the cast cannot
        // fail because the read rejected null. Example: {"objectId":"a","name":"b"} leaves the
        // mask at -1 and takes the other branch.
        if (mask0 == 0xfffffffb.toInt()) {
            return Subject(
                objectId = objectId ?:
                        throw JsonAnnotations.missingProperty("objectId", "objectId", reader),
                name = name ?:
                        throw JsonAnnotations.missingProperty("name", "name", reader),
                isArchived = isArchived as Boolean
            )
        } else {
            val localConstructor: Constructor<Subject>? = this.constructorRef
            val constructor: Constructor<Subject> =
                localConstructor ?: Subject::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonAnnotations.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The required fields are checked here as well, since this branch also builds a
            // Subject. The unchanged false passed for isArchived is ignored because bit 2 of mask0
            // is still set.
            return constructor.newInstance(objectId ?:
                    throw JsonAnnotations.missingProperty("objectId", "objectId", reader),
                    name ?:
                    throw JsonAnnotations.missingProperty("name", "name", reader),
                    isArchived, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Subject?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objectId")
        objectIdAdapter.toJson(writer, value.objectId)
        writer.name("name")
        objectIdAdapter.toJson(writer, value.name)
        writer.name("isArchived")
        isArchivedAdapter.toJson(writer, value.isArchived)
        writer.endObject()
    }

    /**
     * 29 is 21 for the prefix, 7 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Subject").append(')')
    }
}
