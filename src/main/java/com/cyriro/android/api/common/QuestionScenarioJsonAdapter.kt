/*
 * Converts QuestionScenario to and from JSON through Moshi. fromJson reads the four keys in
 * options with delegate adapters, skips unknown keys, and calls the constructor directly, because
 * QuestionScenario declares no default values. toJson writes the same four keys back.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class QuestionScenarioJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionScenario>() {
    /**
     * Index order here is what selectName returns, and it fixes the when branch numbers in
     * fromJson.
     */
    val options: JsonReader.Options =
            JsonReader.Options.of("examMetadata", "incrementedId", "questions", "sharedPassage")

    val examMetadataAdapter: JsonAdapter<ParsePointer> =
            moshi.adapter(ParsePointer::class.java, emptySet(), "examMetadata")

    /**
     * Uses the boxed Integer type so that a null or absent incrementedId can be carried as null.
     */
    val incrementedIdAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "incrementedId")

    val questionsAdapter: JsonAdapter<List<ScenarioQuestionReference>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, ScenarioQuestionReference::class.java), emptySet(),
            "questions")

    /**
     * The value is stored in property sharePassage but read and written under JSON key
     * "sharedPassage". The error calls below pass both names in that order.
     */
    val sharedPassageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sharePassage")

    public override fun fromJson(reader: JsonReader): QuestionScenario {
        var examMetadata: ParsePointer? = null
        var incrementedId: Int? = null
        var questions: List<ScenarioQuestionReference>? = null
        var sharedPassage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1, and their name and value are both skipped. A repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    examMetadata = examMetadataAdapter.fromJson(reader) ?:
                            throw unexpectedNull("examMetadata", "examMetadata", reader)
                }
                // The only optional field. A null value is kept, and an absent key leaves null.
                1 -> incrementedId = incrementedIdAdapter.fromJson(reader)
                2 -> {
                    questions = questionsAdapter.fromJson(reader) ?:
                            throw unexpectedNull("questions", "questions", reader)
                }
                3 -> {
                    sharedPassage = sharedPassageAdapter.fromJson(reader) ?:
                            throw unexpectedNull("sharePassage", "sharedPassage", reader)
                }
            }
        }
        reader.endObject()
        // Each required field that never appeared fails here with missingProperty. A field that
        // appeared with a null value has already failed in the loop with unexpectedNull.
        return QuestionScenario(
                examMetadata = examMetadata ?: throw missingProperty("examMetadata", "examMetadata", reader),
                incrementedId = incrementedId,
                questions = questions ?: throw missingProperty("questions", "questions", reader),
                sharePassage = sharedPassage ?: throw missingProperty("sharePassage", "sharedPassage", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: QuestionScenario?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("examMetadata")
        examMetadataAdapter.toJson(writer, value.examMetadata)
        writer.name("incrementedId")
        incrementedIdAdapter.toJson(writer, value.incrementedId)
        writer.name("questions")
        questionsAdapter.toJson(writer, value.questions)
        // Written under "sharedPassage" so that fromJson can read the output back into
        // sharePassage.
        writer.name("sharedPassage")
        sharedPassageAdapter.toJson(writer, value.sharePassage)
        writer.endObject()
    }

    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("QuestionScenario").append(')')
    }
}
