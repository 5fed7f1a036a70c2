/*
 * Converts FetchDraleLorQuestionsRequest to and from a JSON object. fromJson matches names against
 * options, stores each value, and clears a bit in mask0 when includeMatrixQuestions is present. If
 * every field is present, the primary constructor is called. Otherwise the reflective defaults
 * constructor, cached in constructorRef, receives mask0 so that the default of true applies.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for FetchDraleLorQuestionsRequest; includeMatrixQuestions is bit 1 of mask0
 * because it is option index 1.
 */
class FetchDraleLorQuestionsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchDraleLorQuestionsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("draleLorId",
        "includeMatrixQuestions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "draleLorId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        kotlin.collections.emptySet(), "includeMatrixQuestions")

    @Volatile
    private var constructorRef: Constructor<FetchDraleLorQuestionsRequest>? = null

    override fun fromJson(reader: JsonReader): FetchDraleLorQuestionsRequest {
        var draleLorId: String? = null
        // Placeholder only: when the key is absent, mask0 keeps bit 1 set and the defaults
        // constructor ignores this false in favour of the declared true.
        var includeMatrixQuestions: Boolean = false
        reader.beginObject()
        // -1 sets every bit, so each defaulted parameter starts as "use the default" until its
        // value is read and its bit is cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, while an absent key fails
                // later with missingProperty; a repeated key keeps its last value.
                0 -> draleLorId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("draleLorId", "draleLorId", reader)
                1 -> {
                    includeMatrixQuestions = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("includeMatrixQuestions", "includeMatrixQuestions", reader)
                    // The value was present, so its default must not be used
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"draleLorId":"a","includeMatrixQuestions":false} clears bit 1, so mask0
        // becomes -3, which equals ~2, and this branch runs; with the flag absent, mask0 stays -1
        // and the reflective path is taken.
        if (mask0 == (1 shl 1).inv()) {
            return FetchDraleLorQuestionsRequest(
                draleLorId = draleLorId ?: throw Util.missingProperty("draleLorId", "draleLorId", reader),
                includeMatrixQuestions = includeMatrixQuestions
            )
        }
        // Some defaults are needed, so go through the synthetic defaults constructor
        val localConstructor: Constructor<FetchDraleLorQuestionsRequest> = constructorRef
            ?: FetchDraleLorQuestionsRequest::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        return localConstructor.newInstance(
            draleLorId ?: throw Util.missingProperty("draleLorId", "draleLorId", reader),
            includeMatrixQuestions,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: FetchDraleLorQuestionsRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("draleLorId")
        stringAdapter.toJson(writer, value.draleLorId)
        writer.name("includeMatrixQuestions")
        booleanAdapter.toJson(writer, value.includeMatrixQuestions)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FetchDraleLorQuestionsRequest)"
    }
}
