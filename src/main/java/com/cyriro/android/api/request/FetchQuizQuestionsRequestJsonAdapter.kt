/*
 * Converts FetchQuizQuestionsRequest to and from JSON with Moshi, passing each property to a
 * per-type adapter that is built once in the constructor. fromJson walks the object key by key and
 * throws on explicit nulls in non-null fields. It also records in an int bitmask which of the two
 * defaulted properties were present. When both are present it calls the primary constructor;
 * otherwise it calls Kotlin's synthetic defaults constructor, which is found by reflection once
 * and cached, so absent keys take their declared defaults. toJson writes every property in
 * declaration order.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FetchQuizQuestionsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FetchQuizQuestionsRequest>() {
    /**
     * Marked volatile so that a constructor looked up on one thread is visible to the others; two
     * threads may both perform the lookup, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<FetchQuizQuestionsRequest>? = null

    /**
     * The key order here fixes the indices that selectName returns in fromJson: 0 for examGuid
     * through 6 for includeMatrixQuestions, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("examGuid",
            "examMetadataId",
            "majorVersion",
            "questionCount",
            "subjectIds",
            "include",
            "includeMatrixQuestions")

    /**
     * Shared by examGuid and majorVersion; fromJson treats a null result from it as an error for
     * both.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "examGuid")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "examMetadataId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "questionCount")

    private val listAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "subjectIds")

    private val includeAdapter: JsonAdapter<FetchQuizQuestionsRequest.Include?> =
            moshi.adapter(FetchQuizQuestionsRequest.Include::class.java, emptySet(), "include")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "includeMatrixQuestions")

    /**
     * The capacity of 47 is the 21-char prefix, plus the 25-char class name, plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("FetchQuizQuestionsRequest").append(')') }

    override fun fromJson(reader: JsonReader): FetchQuizQuestionsRequest {
        var examGuid: String? = null
        var examMetadataId: String? = null
        var majorVersion: String? = null
        var questionCount: Int? = null
        var subjectIds: List<String>? = null
        var include: FetchQuizQuestionsRequest.Include? = null
        // If the key is absent, bit 6 stays set and the defaults constructor uses the declared
        // default true instead of this false.
        var includeMatrixQuestions: Boolean? = false
        // -1 has every bit set. Bit 5 (0x20) is cleared when include is read and bit 6 (0x40) when
        // includeMatrixQuestions is read; each bit position matches the parameter's index.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    examGuid = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, while an absent key
                    // fails later through missingProperty.
                    if (examGuid == null) {
                        throw Util.unexpectedNull("examGuid", "examGuid", reader)
                    }
                }
                1 -> {
                    examMetadataId = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    majorVersion = stringAdapter.fromJson(reader)
                    if (majorVersion == null) {
                        throw Util.unexpectedNull("majorVersion", "majorVersion", reader)
                    }
                }
                3 -> {
                    questionCount = intAdapter.fromJson(reader)
                    if (questionCount == null) {
                        throw Util.unexpectedNull("questionCount", "questionCount", reader)
                    }
                }
                4 -> {
                    subjectIds = listAdapter.fromJson(reader)
                    if (subjectIds == null) {
                        throw Util.unexpectedNull("subjectIds", "subjectIds", reader)
                    }
                }
                5 -> {
                    include = includeAdapter.fromJson(reader)
                    // Bit 5 is cleared even for a JSON null, because null is a legal value for
                    // include.
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    includeMatrixQuestions = booleanAdapter.fromJson(reader)
                    if (includeMatrixQuestions == null) {
                        throw Util.unexpectedNull("includeMatrixQuestions",
                                "includeMatrixQuestions", reader)
                    }
                    mask = mask and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff9f is -1 with bits 5 and 6 cleared, meaning both defaulted keys were seen. Bits
        // 0 to 4 stay set because the required parameters have no defaults to apply. For example,
        // a body without includeMatrixQuestions leaves 0xffffffdf and takes the reflective branch.
        if (mask == 0xffffff9f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FetchQuizQuestionsRequest(
                examGuid ?: throw Util.missingProperty("examGuid", "examGuid", reader),
                examMetadataId,
                majorVersion ?: throw Util.missingProperty("majorVersion", "majorVersion", reader),
                questionCount ?: throw Util.missingProperty("questionCount", "questionCount",
                        reader),
                subjectIds ?: throw Util.missingProperty("subjectIds", "subjectIds", reader),
                include,
                includeMatrixQuestions!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FetchQuizQuestionsRequest> =
                    this.constructorRef ?: FetchQuizQuestionsRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    FetchQuizQuestionsRequest.Include::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caches the constructor so later calls skip the reflective search.
                this.constructorRef = it
            }
            // The mask tells the synthetic constructor which parameters to replace with their
            // defaults, and the trailing null fills its DefaultConstructorMarker slot. Missing
            // required keys throw before the call is made.
            return localConstructor.newInstance(
                    examGuid ?: throw Util.missingProperty("examGuid", "examGuid", reader),
                    examMetadataId,
                    majorVersion ?: throw Util.missingProperty("majorVersion", "majorVersion", reader),
                    questionCount ?: throw Util.missingProperty("questionCount", "questionCount",
                    reader),
                    subjectIds ?: throw Util.missingProperty("subjectIds", "subjectIds",
                    reader),
                    include,
                    includeMatrixQuestions,
                    mask,
            null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FetchQuizQuestionsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Every key is written, including examMetadataId and include when they are null. The
        // writer's serializeNulls setting decides whether those null entries appear in the output.
        writer.beginObject()
        writer.name("examGuid")
        stringAdapter.toJson(writer, value_.examGuid)
        writer.name("examMetadataId")
        nullableStringAdapter.toJson(writer, value_.examMetadataId)
        writer.name("majorVersion")
        stringAdapter.toJson(writer, value_.majorVersion)
        writer.name("questionCount")
        intAdapter.toJson(writer, value_.questionCount)
        writer.name("subjectIds")
        listAdapter.toJson(writer, value_.subjectIds)
        writer.name("include")
        includeAdapter.toJson(writer, value_.include)
        writer.name("includeMatrixQuestions")
        booleanAdapter.toJson(writer, value_.includeMatrixQuestions)
        writer.endObject()
    }
}
