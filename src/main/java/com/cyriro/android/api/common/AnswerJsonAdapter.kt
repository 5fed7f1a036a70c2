/*
 * Converts Answer to and from a JSON object with the keys isCorrect, selectedChoices and
 * questionSerial, handing each value to an adapter taken from the Moshi instance given at
 * construction. Reading collects the fields in any order into nullable locals and builds the
 * Answer only after the object closes, so all three keys are required and none may be null.
 * Writing emits the same three keys in a fixed order.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AnswerJsonAdapter(moshi: Moshi) : JsonAdapter<Answer>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson: 0 isCorrect,
     * 1 selectedChoices, 2 questionSerial.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isCorrect", "selectedChoices", "questionSerial")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isCorrect")
    private val setOfStringAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(), "selectedChoices")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "questionSerial")

    override fun fromJson(reader: JsonReader): Answer {
        reader.beginObject()
        var isCorrect: Boolean? = null
        var selectedChoices: Set<String>? = null
        var questionSerial: String? = null
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value. An unlisted key yields -1,
            // and both its name and its value are skipped, so an extra field such as "extra": 5 is
            // ignored.
            when (reader.selectName(options)) {
                0 -> isCorrect = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isCorrect", "isCorrect", reader)
                1 -> selectedChoices = setOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("selectedChoices", "selectedChoices", reader)
                2 -> questionSerial = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("questionSerial", "questionSerial", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each key that never appeared throws through missingProperty, which names the field.
        return Answer(
            isCorrect = isCorrect ?: throw Util.missingProperty("isCorrect", "isCorrect", reader),
            selectedChoices = selectedChoices ?: throw Util.missingProperty("selectedChoices", "selectedChoices", reader),
            questionSerial = questionSerial ?: throw Util.missingProperty("questionSerial", "questionSerial", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Answer?) {
        // A null Answer is rejected outright; the adapter must be wrapped with nullSafe to write
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isCorrect")
        booleanAdapter.toJson(writer, value.isCorrect)
        writer.name("selectedChoices")
        setOfStringAdapter.toJson(writer, value.selectedChoices)
        writer.name("questionSerial")
        stringAdapter.toJson(writer, value.questionSerial)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Answer)"
}
