/*
 * Converts Question objects to and from JSON with Moshi, pairing the nineteen keys in options with
 * the nineteen constructor parameters of Question. fromJson reads each known key into a local
 * variable through a delegate adapter for its type, skips unknown keys, and then checks that every
 * non-null field was present before it builds the Question. If the passageLabel key was absent,
 * the Question is built through Kotlin's default-argument constructor, which is found by
 * reflection and cached in constructor, so that parameter's declared default applies. Otherwise
 * the primary constructor is called directly. toJson writes all nineteen keys in the same order as
 * options.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.time.LocalDateTime
import app.model.QuestionType

/**
 * Delegate adapters are resolved once, from the given Moshi, when the adapter is created. Fields
 * whose types match share one delegate, so each delegate must work for every field that uses it.
 */
class QuestionJsonAdapter(moshi: Moshi) : JsonAdapter<Question>() {
    @Volatile
    var constructor: Constructor<Question>? = null

    /**
     * The position of each name here is the number that selectName returns for it, so the when
     * branches in fromJson depend on this order. Inserting or reordering a name shifts every later
     * branch.
     */
    val options: JsonReader.Options = JsonReader.Options.of("serial", "type", "prompt", "subject", "choices",
            "passage", "passageImage", "explanation", "explanationImage", "references", "isFree", "isMockQuestion",
            "isArchived", "compositeKey", "date", "questionScenario", "matrixLabels", "matrixChoiceLayout",
            "passageLabel")

    /**
     * Shared by serial, prompt and explanation. A null result for any of them is rejected in
     * fromJson.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "serial")

    val typeAdapter: JsonAdapter<QuestionType> = moshi.adapter(QuestionType::class.java, emptySet(), "type")

    val subjectAdapter: JsonAdapter<Subject> = moshi.adapter(Subject::class.java, emptySet(), "subject")

    val choicesAdapter: JsonAdapter<List<Choice>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Choice::class.java), emptySet(), "choices")

    /**
     * Declared nullable because passage and passageLabel may both hold null. For those two fields
     * a null result is stored as it is.
     */
    val passageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "passage")

    /**
     * Shared by passageImage and explanationImage. Both accept null.
     */
    val imageAdapter: JsonAdapter<ExamQuestionImage?> =
            moshi.adapter(ExamQuestionImage::class.java, emptySet(), "passageImage")

    val referencesAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "references")

    /**
     * Shared by isFree, isMockQuestion and isArchived. A null result for any of them is rejected.
     */
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isFree")

    val compositeKeyAdapter: JsonAdapter<CompositeKey> =
            moshi.adapter(CompositeKey::class.java, emptySet(), "compositeKey")

    val dateAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(LocalDateTime::class.java, emptySet(), "date")

    val questionScenarioAdapter: JsonAdapter<QuestionScenario?> =
            moshi.adapter(QuestionScenario::class.java, emptySet(), "questionScenario")

    val matrixLabelsAdapter: JsonAdapter<MatrixLabels?> =
            moshi.adapter(MatrixLabels::class.java, emptySet(), "matrixLabels")

    /**
     * The type is built as List of (List of String), so the delegate handles the nested lists of
     * matrixChoiceLayout.
     */
    val matrixChoiceLayoutAdapter: JsonAdapter<List<List<String>>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java,
                    Types.newParameterizedType(List::class.java, String::class.java)),
            emptySet(), "matrixChoiceLayout")

    /**
     * Every field starts as null, so after the loop a null means the key was absent or, for
     * nullable fields, present with a null value. A later duplicate key overwrites the earlier
     * value.
     */
    public override fun fromJson(reader: JsonReader): Question {
        var serial: String? = null
        var type: QuestionType? = null
        var prompt: String? = null
        var subject: Subject? = null
        var choices: List<Choice>? = null
        var passage: String? = null
        var passageImage: ExamQuestionImage? = null
        var explanation: String? = null
        var explanationImage: ExamQuestionImage? = null
        var references: List<String>? = null
        var isFree: Boolean? = null
        var isMockQuestion: Boolean? = null
        var isArchived: Boolean? = null
        var compositeKey: CompositeKey? = null
        var date: LocalDateTime? = null
        var questionScenario: QuestionScenario? = null
        var matrixLabels: MatrixLabels? = null
        var matrixChoiceLayout: List<List<String>>? = null
        var passageLabel: String? = null
        // Bit i set means the default-argument constructor should use the default for parameter i.
        // All bits start set, and only the passageLabel bit (bit 18) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the name in options, or -1 for a name that is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name must be consumed along with its value, so that the reader is
                    // left at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null value for a non-null field fails at once with unexpectedNull. A key
                    // that never appears fails later with missingProperty.
                    serial = stringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("serial", "serial", reader)
                }
                1 -> {
                    type = typeAdapter.fromJson(reader) ?:
                            throw unexpectedNull("type", "type", reader)
                }
                2 -> {
                    prompt = stringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("prompt", "prompt", reader)
                }
                3 -> {
                    subject = subjectAdapter.fromJson(reader) ?:
                            throw unexpectedNull("subject", "subject", reader)
                }
                4 -> {
                    choices = choicesAdapter.fromJson(reader) ?:
                            throw unexpectedNull("choices", "choices", reader)
                }
                5 -> {
                    // The nullable fields keep a null value instead of failing.
                    passage = passageAdapter.fromJson(reader)
                }
                6 -> {
                    passageImage = imageAdapter.fromJson(reader)
                }
                7 -> {
                    explanation = stringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("explanation", "explanation", reader)
                }
                8 -> {
                    explanationImage = imageAdapter.fromJson(reader)
                }
                9 -> {
                    references = referencesAdapter.fromJson(reader) ?:
                            throw unexpectedNull("references", "references", reader)
                }
                10 -> {
                    isFree = booleanAdapter.fromJson(reader) ?:
                            throw unexpectedNull("isFree", "isFree", reader)
                }
                11 -> {
                    isMockQuestion = booleanAdapter.fromJson(reader) ?:
                            throw unexpectedNull("isMockQuestion", "isMockQuestion", reader)
                }
                12 -> {
                    isArchived = booleanAdapter.fromJson(reader) ?:
                            throw unexpectedNull("isArchived", "isArchived", reader)
                }
                13 -> {
                    compositeKey = compositeKeyAdapter.fromJson(reader) ?:
                            throw unexpectedNull("compositeKey", "compositeKey", reader)
                }
                // For these optional fields, absence and an explicit null both leave null. Their
                // bits in mask0 stay set, but they are passed as null on either path below.
                14 -> date = dateAdapter.fromJson(reader)
                15 -> questionScenario = questionScenarioAdapter.fromJson(reader)
                16 -> matrixLabels = matrixLabelsAdapter.fromJson(reader)
                17 -> matrixChoiceLayout = matrixChoiceLayoutAdapter.fromJson(reader)
                // passageLabel is parameter index 18, and 0xfffbffff has only bit 18 clear
                // (0x00040000 is 1 shl 18).
                18 -> {
                    passageLabel = passageAdapter.fromJson(reader)
                    // Clear the default-value bit of passageLabel
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
            }
        }
        reader.endObject()
        // Equality holds only when the passageLabel key was read. Example: the key was present,
        // mask0 goes from -1 to 0xfffbffff, and the primary constructor gets the parsed
        // passageLabel, even if it is null. If the key was absent, mask0 stays -1 and the else
        // branch runs.
        if (mask0 == 0xfffbffff.toInt()) {
            return Question(
                serial = serial ?: throw missingProperty("serial", "serial", reader),
                type = type ?: throw missingProperty("type", "type", reader),
                prompt = prompt ?: throw missingProperty("prompt", "prompt", reader),
                subject = subject ?: throw missingProperty("subject", "subject", reader),
                choices = choices ?: throw missingProperty("choices", "choices", reader),
                passage = passage,
                passageImage = passageImage,
                explanation = explanation ?: throw missingProperty("explanation", "explanation", reader),
                explanationImage = explanationImage,
                references = references ?: throw missingProperty("references", "references", reader),
                isFree = isFree ?: throw missingProperty("isFree", "isFree", reader),
                isMockQuestion = isMockQuestion ?: throw missingProperty("isMockQuestion", "isMockQuestion", reader),
                isArchived = isArchived ?: throw missingProperty("isArchived", "isArchived", reader),
                compositeKey = compositeKey ?: throw missingProperty("compositeKey", "compositeKey", reader),
                date = date,
                questionScenario = questionScenario,
                matrixLabels = matrixLabels,
                matrixChoiceLayout = matrixChoiceLayout,
                passageLabel = passageLabel
            )
        } else {
            // The parameter types must list Question's constructor parameters in declared order,
            // with the three flags as primitive boolean, followed by the Int mask and the marker
            // type that Kotlin adds to its default-argument constructor. If the Question
            // constructor changes, this list must change with it, or the lookup throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructor ?:
                Question::class.java.getDeclaredConstructor(
                        String::class.java,
                        QuestionType::class.java,
                        String::class.java,
                        Subject::class.java,
                        List::class.java,
                        String::class.java,
                        ExamQuestionImage::class.java,
                        String::class.java,
                        ExamQuestionImage::class.java,
                        List::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        CompositeKey::class.java,
                        LocalDateTime::class.java,
                        QuestionScenario::class.java,
                        MatrixLabels::class.java,
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stores the found constructor so that later calls skip the reflective lookup.
                    this.constructor = it
                }
            // The arguments follow the same order as the looked-up signature. Required fields are
            // checked here just as on the direct path. mask0 tells the constructor which defaults
            // to use, so a null passageLabel is replaced by its declared default.
            return localConstructor.newInstance(
                serial ?: throw missingProperty("serial", "serial", reader),
                type ?: throw missingProperty("type", "type", reader),
                prompt ?: throw missingProperty("prompt", "prompt", reader),
                subject ?: throw missingProperty("subject", "subject", reader),
                choices ?: throw missingProperty("choices", "choices", reader),
                passage,
                passageImage,
                explanation ?: throw missingProperty("explanation", "explanation", reader),
                explanationImage,
                references ?: throw missingProperty("references", "references", reader),
                isFree ?:  throw missingProperty("isFree", "isFree", reader),
                isMockQuestion ?:  throw missingProperty("isMockQuestion", "isMockQuestion", reader),
                isArchived ?:  throw missingProperty("isArchived", "isArchived", reader),
                compositeKey ?:  throw missingProperty("compositeKey", "compositeKey", reader),
                date,
                questionScenario,
                matrixLabels,
                matrixChoiceLayout,
                passageLabel,
                mask0,
                null // Marker
            )
        }
    }

    /**
     * Writes every field under its JSON key in the order of options, delegating each value to the
     * same adapter that reads it.
     */
    public override fun toJson(writer: JsonWriter, value: Question?) {
        // This adapter does not accept a null Question. nullSafe() wraps it for callers that need
        // one.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("serial")
        stringAdapter.toJson(writer, value.serial)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("prompt")
        stringAdapter.toJson(writer, value.prompt)
        writer.name("subject")
        subjectAdapter.toJson(writer, value.subject)
        writer.name("choices")
        choicesAdapter.toJson(writer, value.choices)
        writer.name("passage")
        passageAdapter.toJson(writer, value.passage)
        writer.name("passageImage")
        imageAdapter.toJson(writer, value.passageImage)
        writer.name("explanation")
        stringAdapter.toJson(writer, value.explanation)
        writer.name("explanationImage")
        imageAdapter.toJson(writer, value.explanationImage)
        writer.name("references")
        referencesAdapter.toJson(writer, value.references)
        writer.name("isFree")
        booleanAdapter.toJson(writer, value.isFree)
        writer.name("isMockQuestion")
        booleanAdapter.toJson(writer, value.isMockQuestion)
        writer.name("isArchived")
        booleanAdapter.toJson(writer, value.isArchived)
        writer.name("compositeKey")
        compositeKeyAdapter.toJson(writer, value.compositeKey)
        writer.name("date")
        dateAdapter.toJson(writer, value.date)
        writer.name("questionScenario")
        questionScenarioAdapter.toJson(writer, value.questionScenario)
        writer.name("matrixLabels")
        matrixLabelsAdapter.toJson(writer, value.matrixLabels)
        writer.name("matrixChoiceLayout")
        matrixChoiceLayoutAdapter.toJson(writer, value.matrixChoiceLayout)
        writer.name("passageLabel")
        passageAdapter.toJson(writer, value.passageLabel)
        writer.endObject()
    }

    /**
     * The capacity of 30 fits the fixed text "GeneratedJsonAdapter(Question)" exactly.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Question").append(')')
    }
}
