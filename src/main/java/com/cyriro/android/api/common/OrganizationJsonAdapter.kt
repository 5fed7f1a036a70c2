/*
 * Converts an Organization to and from a JSON object with the keys objectId and name, using one
 * shared String adapter for both. Reading matches each key against a prebuilt options table, keeps
 * the last value seen for a repeated key, skips unknown keys, and builds the object only after the
 * closing brace. A null or absent required field throws instead of producing a partial object.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi JSON adapter for [Organization]. */
class OrganizationJsonAdapter(moshi: Moshi) : JsonAdapter<Organization>() {
    private val options = JsonReader.Options.of("objectId", "name")
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "objectId",
    )

    override fun fromJson(reader: JsonReader): Organization {
        var objectId: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index into options, or -1 for a key not listed, so the order of
            // names in options must match these branch numbers.
            when (reader.selectName(options)) {
                0 -> objectId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("objectId", "objectId", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Organization(
            objectId = objectId ?: throw Util.missingProperty("objectId", "objectId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Organization?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("objectId")
        stringAdapter.toJson(writer, value.objectId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Organization)"
}
