/*
 * Converts KnowledgeArea to and from JSON. It collects keys in any order into local variables and
 * constructs the object once the closing brace is read. name and count are required: an explicit
 * JSON null throws at the read, and a missing key throws when the constructor arguments are built.
 * specialCount and classicCount may be absent or null. Writing always emits the four keys in the
 * order of options.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KnowledgeAreaJsonAdapter(moshi: Moshi) : JsonAdapter<KnowledgeArea>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "count", "specialCount", "classicCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Used only for count; the optional counts use the boxed adapter below so that they can be
     * null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    /**
     * Shared by specialCount and classicCount.
     */
    private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "specialCount")

    // First argument: length of the description text
    override fun toString(): String = "GeneratedJsonAdapter(KnowledgeArea)"

    override fun fromJson(reader: JsonReader): KnowledgeArea {
        reader.beginObject()
        var name: String? = null
        var count: Int? = null
        var specialCount: Int? = null
        var classicCount: Int? = null
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped together with their values. A key repeated in the
            // input overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                2 -> specialCount = nullableIntegerAdapter.fromJson(reader)
                3 -> classicCount = nullableIntegerAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return KnowledgeArea(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            specialCount = specialCount,
            classicCount = classicCount
        )
    }

    /**
     * A null value is rejected rather than written as JSON null, and wrapping this adapter with
     * nullSafe() is what allows null.
     */
    override fun toJson(writer: JsonWriter, value_: KnowledgeArea?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("specialCount")
        nullableIntegerAdapter.toJson(writer, value_.specialCount)
        writer.name("classicCount")
        nullableIntegerAdapter.toJson(writer, value_.classicCount)
        writer.endObject()
    }
}
