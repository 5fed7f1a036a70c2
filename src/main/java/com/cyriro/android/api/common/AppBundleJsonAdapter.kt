/*
 * Reads and writes AppBundle as a JSON object with the keys name, android and exams, nesting the
 * Android object and the exam list through adapters taken from the given Moshi instance. Reading
 * accepts the keys in any order, skips unknown ones and builds the bundle only after the object
 * closes. Writing emits the three keys in that order.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AppBundleJsonAdapter(moshi: Moshi) : JsonAdapter<AppBundle>() {
    /**
     * The positions here are the values selectName returns below: 0 name, 1 android, 2 exams.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "android", "exams")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val androidAdapter: JsonAdapter<AppBundle.Android> = moshi.adapter(AppBundle.Android::class.java, emptySet(), "android")
    private val examsAdapter: JsonAdapter<List<ExamMetadata>> = moshi.adapter(Types.newParameterizedType(List::class.java, ExamMetadata::class.java), emptySet(), "exams")

    override fun fromJson(reader: JsonReader): AppBundle {
        var name: String? = null
        var android: AppBundle.Android? = null
        var exams: List<ExamMetadata>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of these keys throws through unexpectedNull
                // instead of leaving it unset. If a key repeats, the last value wins.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> android = androidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("android", "android", reader)
                2 -> exams = examsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exams", "exams", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the object throws through missingProperty, so all three keys are
        // required.
        return AppBundle(name ?: throw Util.missingProperty("name", "name", reader),
            android ?: throw Util.missingProperty("android", "android", reader),
            exams ?: throw Util.missingProperty("exams", "exams", reader))
    }

    override fun toJson(writer: JsonWriter, value: AppBundle?) {
        // A null bundle is refused; the adapter must be wrapped with nullSafe to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("android")
        androidAdapter.toJson(writer, value.android)
        writer.name("exams")
        examsAdapter.toJson(writer, value.exams)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppBundle)"
}
