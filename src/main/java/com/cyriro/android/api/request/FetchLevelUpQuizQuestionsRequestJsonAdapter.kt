/*
 * Converts FetchLevelUpQuizQuestionsRequest to and from a JSON object with six fields. fromJson
 * stores each value by option index and clears bit 5 of mask0 only when includeMatrixQuestions is
 * present. In that case the primary constructor is called. Otherwise the defaults constructor,
 * looked up by reflection and cached in constructorRef, receives mask0 and applies the default of
 * true. examGuid, majorVersion, level and subjectId are required, while examMetadataId may be
 * absent or null.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FetchLevelUpQuizQuestionsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchLevelUpQuizQuestionsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("examGuid", "examMetadataId",
        "majorVersion", "level", "subjectId", "includeMatrixQuestions")

    /**
     * Reused for examGuid, majorVersion and subjectId, each of which rejects JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "examGuid")

    /**
     * Unlike stringAdapter, this accepts JSON null, so examMetadataId ends up null whether it is
     * sent as null or left out.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "examMetadataId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        kotlin.collections.emptySet(), "level")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        kotlin.collections.emptySet(), "includeMatrixQuestions")

    /**
     * Cached after the first reflective lookup; a concurrent first use may look it up more than
     * once, with each thread storing the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FetchLevelUpQuizQuestionsRequest>? = null

    override fun fromJson(reader: JsonReader): FetchLevelUpQuizQuestionsRequest {
        var examGuid: String? = null
        var examMetadataId: String? = null
        var majorVersion: String? = null
        // Boxed so that null can mean the level key never appeared.
        var level: Int? = null
        var subjectId: String? = null
        // Placeholder false, passed when the key is absent; the defaults constructor then
        // substitutes true because bit 5 is still set.
        var includeMatrixQuestions: Boolean = false
        reader.beginObject()
        // Bit 5 matches includeMatrixQuestions being the sixth constructor parameter; the other
        // bits stay set but have no effect, because those parameters have no defaults and their
        // arguments are always passed.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> examGuid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("examGuid", "examGuid", reader)
                1 -> examMetadataId = nullableStringAdapter.fromJson(reader)
                2 -> majorVersion = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("majorVersion", "majorVersion", reader)
                3 -> level = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("level", "level", reader)
                4 -> subjectId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("subjectId", "subjectId", reader)
                5 -> {
                    includeMatrixQuestions = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("includeMatrixQuestions", "includeMatrixQuestions", reader)
                    // The value was present, so its default must not be used
                    mask0 = mask0 and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with all six keys present, mask0 is ~32, which is -33, so the primary
        // constructor runs; without includeMatrixQuestions, mask0 stays -1 and the reflective path
        // runs.
        if (mask0 == (1 shl 5).inv()) {
            return FetchLevelUpQuizQuestionsRequest(
                examGuid = examGuid ?: throw Util.missingProperty("examGuid", "examGuid", reader),
                examMetadataId = examMetadataId,
                majorVersion = majorVersion ?: throw Util.missingProperty("majorVersion", "majorVersion", reader),
                level = level ?: throw Util.missingProperty("level", "level", reader),
                subjectId = subjectId ?: throw Util.missingProperty("subjectId", "subjectId", reader),
                includeMatrixQuestions = includeMatrixQuestions
            )
        }
        // Some defaults are needed, so go through the synthetic defaults constructor
        val localConstructor: Constructor<FetchLevelUpQuizQuestionsRequest> = constructorRef
            ?: FetchLevelUpQuizQuestionsRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        // The arguments must follow the getDeclaredConstructor types above: the five properties,
        // the flag, mask0, then null for the marker parameter. level is unboxed into the int slot,
        // and the missingProperty checks run before the reflective call.
        return localConstructor.newInstance(
            examGuid ?: throw Util.missingProperty("examGuid", "examGuid", reader),
            examMetadataId,
            majorVersion ?: throw Util.missingProperty("majorVersion", "majorVersion", reader),
            level ?: throw Util.missingProperty("level", "level", reader),
            subjectId ?: throw Util.missingProperty("subjectId", "subjectId", reader),
            includeMatrixQuestions,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: FetchLevelUpQuizQuestionsRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("examGuid")
        stringAdapter.toJson(writer, value.examGuid)
        writer.name("examMetadataId")
        // Whether a null examMetadataId appears as JSON null or is dropped depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.examMetadataId)
        writer.name("majorVersion")
        stringAdapter.toJson(writer, value.majorVersion)
        writer.name("level")
        intAdapter.toJson(writer, value.level)
        writer.name("subjectId")
        stringAdapter.toJson(writer, value.subjectId)
        writer.name("includeMatrixQuestions")
        booleanAdapter.toJson(writer, value.includeMatrixQuestions)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FetchLevelUpQuizQuestionsRequest)"
    }
}
