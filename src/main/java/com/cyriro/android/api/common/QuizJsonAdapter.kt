/*
 * Converts Quiz objects to and from JSON objects using Moshi. Reading matches each key against a
 * fixed list of names and hands each value to a per-type adapter, which the constructor gets from
 * Moshi once. It rejects JSON null for non-nullable properties and records in a bitmask which
 * defaultable properties were seen. When all of them were seen, the Quiz constructor is called
 * directly. Otherwise a constructor that takes the mask is looked up by reflection, cached and
 * used, so absent properties get their declared defaults. Writing emits all 28 properties in one
 * fixed order.
 */
package com.cyriro.android.api.common

import app.model.Platform
import app.model.QuizMode
import app.model.StepMode
import app.model.SyncMode
import com.cyriro.android.api.common.prebuiltquiz.PastPrebuiltQuiz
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

/**
 * Each instance gets its delegate adapters from the given Moshi at construction, so building one
 * fails if Moshi cannot supply an adapter for any of the property types below.
 */
class QuizJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Quiz>() {
    /**
     * The position of each name is the index selectName returns, and fromJson's when branches
     * depend on it: objectId is 0 and retryCount is 27. Inserting or reordering a name shifts
     * every later branch and mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("objectId",
            "startedAt", "platform", "examGuid", "mode", "correctCount", "incorrectCount",
            "durationSeconds", "answers", "draleLor", "createdAt", "prebuiltQuiz", "questionSerials",
            "timeLimitMinutes", "showAnswersMode", "submitAnswersMode", "selectedQuestionIndex",
            "finalizedQuestionSerials", "crossedOutAnswerChoices", "allowExtraTime", "isOnBreak",
            "resumedFromBreak", "examVersion", "levelSubjectName", "levelSubjectId", "levelUpProgress",
            "isAssignmentExpired", "retryCount")

    /**
     * Shared by objectId, levelSubjectName and levelSubjectId; the last argument only labels the
     * lookup, so one adapter serves all three.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "objectId")

    private val startedAtAdapter: JsonAdapter<ParseDate> = moshi.adapter(ParseDate::class.java, emptySet(), "startedAt")

    private val platformAdapter: JsonAdapter<Platform?> = moshi.adapter(Platform::class.java, emptySet(), "platform")

    /**
     * Comes from the same String lookup as stringAdapter and differs only in its Kotlin type;
     * examGuid's null rejection comes from the explicit throw in fromJson.
     */
    private val examGuidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "examGuid")

    private val modeAdapter: JsonAdapter<QuizMode> = moshi.adapter(QuizMode::class.java, emptySet(), "mode")

    /**
     * One Int adapter reads and writes all five Int properties: correctCount, incorrectCount,
     * timeLimitMinutes, selectedQuestionIndex and retryCount.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "correctCount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "durationSeconds")

    private val answersAdapter: JsonAdapter<List<Answer>> = moshi.adapter(Types.newParameterizedType(List::class.java, Answer::class.java), emptySet(), "answers")

    private val draleLorAdapter: JsonAdapter<ParsePointer?> = moshi.adapter(ParsePointer::class.java, emptySet(), "draleLor")

    private val createdAtAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java, emptySet(), "createdAt")

    private val prebuiltQuizAdapter: JsonAdapter<PastPrebuiltQuiz?> = moshi.adapter(PastPrebuiltQuiz::class.java, emptySet(), "prebuiltQuiz")

    /**
     * Also used for finalizedQuestionSerials, which has the same List of String shape.
     */
    private val questionSerialsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "questionSerials")

    private val showAnswersModeAdapter: JsonAdapter<StepMode> = moshi.adapter(StepMode::class.java, emptySet(), "showAnswersMode")

    private val submitAnswersModeAdapter: JsonAdapter<SyncMode?> = moshi.adapter(SyncMode::class.java, emptySet(), "submitAnswersMode")

    /**
     * Adapts a map from a string key to a set of strings, used for crossedOutAnswerChoices.
     */
    private val crossedOutAnswerChoicesAdapter: JsonAdapter<Map<String, Set<String>>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(Set::class.java, String::class.java)), emptySet(), "crossedOutAnswerChoices")

    /**
     * Serves all five Boolean properties: allowExtraTime, isOnBreak, resumedFromBreak and
     * isAssignmentExpired as well as this one's own label.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "allowExtraTime")

    private val examVersionAdapter: JsonAdapter<ExamVersion?> = moshi.adapter(ExamVersion::class.java, emptySet(), "examVersion")

    private val levelUpProgressAdapter: JsonAdapter<LevelUpProgress?> = moshi.adapter(LevelUpProgress::class.java, emptySet(), "levelUpProgress")

    @Volatile
    private var constructorRef: Constructor<Quiz>? = null

    /**
     * Reads one JSON object into a Quiz. Absent keys leave their local at its initial value,
     * unknown keys are skipped, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Quiz {
        var objectId: String? = null
        var startedAt: ParseDate? = null
        var platform: Platform? = null
        var examGuid: String? = null
        var mode: QuizMode? = null
        var correctCount: Int? = null
        var incorrectCount: Int? = null
        var durationSeconds: Long? = null
        var answers: List<Answer>? = null
        var draleLor: ParsePointer? = null
        var createdAt: LocalDateTime? = null
        var prebuiltQuiz: PastPrebuiltQuiz? = null
        var questionSerials: List<String>? = null
        var timeLimitMinutes: Int? = 0
        var showAnswersMode: StepMode? = null
        var submitAnswersMode: SyncMode? = null
        var selectedQuestionIndex: Int? = 0
        var finalizedQuestionSerials: List<String>? = null
        var crossedOutAnswerChoices: Map<String, Set<String>>? = null
        var allowExtraTime: Boolean? = false
        var isOnBreak: Boolean? = false
        var resumedFromBreak: Boolean? = false
        var examVersion: ExamVersion? = null
        var levelSubjectName: String? = null
        var levelSubjectId: String? = null
        var levelUpProgress: LevelUpProgress? = null
        var isAssignmentExpired: Boolean? = false
        var retryCount: Int? = 0
        // All 32 bits start set. Each defaultable property clears its own bit when its key is
        // read, from createdAt at 0x400 up to retryCount at 0x8000000, so a bit still set means
        // that property was absent.
        var mask0 = -1
        reader.beginObject()
        // Keys may arrive in any order; the loop runs until the object has no more names.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options: both the name and its whole value, however deeply
                    // nested, must be consumed before the next hasNext call.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null is accepted for objectId, platform, draleLor, prebuiltQuiz,
                // submitAnswersMode, examVersion, levelSubjectName, levelSubjectId and
                // levelUpProgress; every other property throws unexpectedNull on an explicit null.
                0 -> objectId = stringAdapter.fromJson(reader)
                // The first ten properties carry no mask bit; if one is absent, this is caught
                // after the loop by the missingProperty checks instead.
                1 -> startedAt = startedAtAdapter.fromJson(reader) ?: throw unexpectedNull("startedAt", "startedAt", reader)
                2 -> platform = platformAdapter.fromJson(reader)
                3 -> examGuid = examGuidAdapter.fromJson(reader) ?: throw unexpectedNull("examGuid", "examGuid", reader)
                4 -> mode = modeAdapter.fromJson(reader) ?: throw unexpectedNull("mode", "mode", reader)
                5 -> correctCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("correctCount", "correctCount", reader)
                6 -> incorrectCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("incorrectCount", "incorrectCount", reader)
                7 -> durationSeconds = longAdapter.fromJson(reader) ?: throw unexpectedNull("durationSeconds", "durationSeconds", reader)
                8 -> answers = answersAdapter.fromJson(reader) ?: throw unexpectedNull("answers", "answers", reader)
                9 -> draleLor = draleLorAdapter.fromJson(reader)
                10 -> {
                    createdAt = createdAtAdapter.fromJson(reader) ?: throw unexpectedNull("createdAt", "createdAt", reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    // prebuiltQuiz clears its bit even when the value is JSON null, as do the
                    // other nullable defaulted properties, so an explicit null reaches the
                    // constructor as null rather than being replaced by the default.
                    prebuiltQuiz = prebuiltQuizAdapter.fromJson(reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    questionSerials = questionSerialsAdapter.fromJson(reader) ?: throw unexpectedNull("questionSerials", "questionSerials", reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    timeLimitMinutes = intAdapter.fromJson(reader) ?: throw unexpectedNull("timeLimitMinutes", "timeLimitMinutes", reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    showAnswersMode = showAnswersModeAdapter.fromJson(reader) ?: throw unexpectedNull("showAnswersMode", "showAnswersMode", reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    submitAnswersMode = submitAnswersModeAdapter.fromJson(reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    selectedQuestionIndex = intAdapter.fromJson(reader) ?: throw unexpectedNull("selectedQuestionIndex", "selectedQuestionIndex", reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    // Reuses the questionSerials adapter, but errors name
                    // finalizedQuestionSerials.
                    finalizedQuestionSerials = questionSerialsAdapter.fromJson(reader) ?: throw unexpectedNull("finalizedQuestionSerials", "finalizedQuestionSerials", reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    crossedOutAnswerChoices = crossedOutAnswerChoicesAdapter.fromJson(reader) ?: throw unexpectedNull("crossedOutAnswerChoices", "crossedOutAnswerChoices", reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    allowExtraTime = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("allowExtraTime", "allowExtraTime", reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    isOnBreak = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isOnBreak", "isOnBreak", reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    resumedFromBreak = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("resumedFromBreak", "resumedFromBreak", reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    examVersion = examVersionAdapter.fromJson(reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    levelSubjectName = stringAdapter.fromJson(reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    levelSubjectId = stringAdapter.fromJson(reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    levelUpProgress = levelUpProgressAdapter.fromJson(reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    isAssignmentExpired = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isAssignmentExpired", "isAssignmentExpired", reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    retryCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("retryCount", "retryCount", reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x8000000.inv()
                }
                else -> {}
            }
        }
        // Consumes the closing brace so that the reader is left just after this object.
        reader.endObject()
        // Bits 10 through 27 are the only ones ever cleared, so -1 with all eighteen cleared
        // equals 0xf00003ff, meaning every defaultable key was present. If, say, retryCount is
        // missing, bit 0x8000000 stays set, mask0 is 0xf80003ff, and the reflective path below
        // runs instead.
        if (mask0 == 0xf00003ff.toInt()) {
            // On this path every defaultable local was assigned by its branch, and the
            // non-nullable ones threw on null, so the as casts and !! below cannot fail; only the
            // first ten properties still need missingProperty checks.
            return Quiz(
                    objectId = objectId,
                    startedAt = startedAt ?: throw missingProperty("startedAt", "startedAt", reader),
                    platform = platform,
                    examGuid = examGuid ?: throw missingProperty("examGuid", "examGuid", reader),
                    mode = mode ?: throw missingProperty("mode", "mode", reader),
                    correctCount = correctCount ?: throw missingProperty("correctCount", "correctCount", reader),
                    incorrectCount = incorrectCount ?: throw missingProperty("incorrectCount", "incorrectCount", reader),
                    durationSeconds = durationSeconds ?: throw missingProperty("durationSeconds", "durationSeconds", reader),
                    answers = answers ?: throw missingProperty("answers", "answers", reader),
                    draleLor = draleLor,
                    createdAt = createdAt as LocalDateTime,
                    prebuiltQuiz = prebuiltQuiz,
                    questionSerials = questionSerials as List<String>,
                    timeLimitMinutes = timeLimitMinutes!!,
                    showAnswersMode = showAnswersMode as StepMode,
                    submitAnswersMode = submitAnswersMode,
                    selectedQuestionIndex = selectedQuestionIndex!!,
                    finalizedQuestionSerials = finalizedQuestionSerials as List<String>,
                    crossedOutAnswerChoices = crossedOutAnswerChoices as Map<String, Set<String>>,
                    allowExtraTime = allowExtraTime!!,
                    isOnBreak = isOnBreak!!,
                    resumedFromBreak = resumedFromBreak!!,
                    examVersion = examVersion,
                    levelSubjectName = levelSubjectName,
                    levelSubjectId = levelSubjectId,
                    levelUpProgress = levelUpProgress,
                    isAssignmentExpired = isAssignmentExpired!!,
                    retryCount = retryCount!!
            )
        }
        // The lookup lists Quiz's 28 parameter types in declaration order, then an Int for the
        // mask and the DEFAULT_CONSTRUCTOR_MARKER type, which is how Kotlin exposes a constructor
        // that applies default arguments. Adding, removing or retyping a Quiz property means
        // updating this list, options, the when branches and the mask bits together.
        val localConstructor = this.constructorRef ?: Quiz::class.java.getDeclaredConstructor(String::class.java,
                ParseDate::class.java, Platform::class.java, String::class.java, QuizMode::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, List::class.java, ParsePointer::class.java,
                LocalDateTime::class.java, PastPrebuiltQuiz::class.java, List::class.java,
                Int::class.javaPrimitiveType, StepMode::class.java, SyncMode::class.java,
                Int::class.javaPrimitiveType, List::class.java, Map::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, ExamVersion::class.java, String::class.java,
                String::class.java, LevelUpProgress::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Stored so that later reads with absent defaults skip the reflective lookup.
            this.constructorRef = it
        }
        // Arguments follow the same order. mask0 tells the constructor which defaultable slots to
        // replace with their declared defaults, so the local's value in a slot whose bit is set is
        // not used, and the trailing null fills the marker parameter. Required properties are
        // checked here too, so a missing startedAt throws before construction on either path.
        return localConstructor.newInstance(
                objectId,
                startedAt ?: throw missingProperty("startedAt", "startedAt", reader),
                platform,
                examGuid ?: throw missingProperty("examGuid", "examGuid", reader),
                mode ?: throw missingProperty("mode", "mode", reader),
                correctCount ?: throw missingProperty("correctCount", "correctCount", reader),
                incorrectCount ?: throw missingProperty("incorrectCount", "incorrectCount", reader),
                durationSeconds ?: throw missingProperty("durationSeconds", "durationSeconds", reader),
                answers ?: throw missingProperty("answers", "answers", reader),
                draleLor,
                createdAt,
                prebuiltQuiz,
                questionSerials,
                timeLimitMinutes,
                showAnswersMode,
                submitAnswersMode,
                selectedQuestionIndex,
                finalizedQuestionSerials,
                crossedOutAnswerChoices,
                allowExtraTime,
                isOnBreak,
                resumedFromBreak,
                examVersion,
                levelSubjectName,
                levelSubjectId,
                levelUpProgress,
                isAssignmentExpired,
                retryCount,
                mask0,
                null
        )
    }

    /**
     * Writes every Quiz property under its JSON key, in the same order as options. When a nullable
     * property is null, its key is still written and the null is handed to its adapter.
     */
    override fun toJson(writer: JsonWriter, value_: Quiz?) {
        // A null Quiz cannot be written as an object here; wrapping this adapter with nullSafe()
        // lets null values be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objectId")
        stringAdapter.toJson(writer, value_.objectId)
        writer.name("startedAt")
        startedAtAdapter.toJson(writer, value_.startedAt)
        writer.name("platform")
        platformAdapter.toJson(writer, value_.platform)
        writer.name("examGuid")
        examGuidAdapter.toJson(writer, value_.examGuid)
        writer.name("mode")
        modeAdapter.toJson(writer, value_.mode)
        writer.name("correctCount")
        intAdapter.toJson(writer, value_.correctCount)
        writer.name("incorrectCount")
        intAdapter.toJson(writer, value_.incorrectCount)
        writer.name("durationSeconds")
        longAdapter.toJson(writer, value_.durationSeconds)
        writer.name("answers")
        answersAdapter.toJson(writer, value_.answers)
        writer.name("draleLor")
        draleLorAdapter.toJson(writer, value_.draleLor)
        writer.name("createdAt")
        createdAtAdapter.toJson(writer, value_.createdAt)
        writer.name("prebuiltQuiz")
        prebuiltQuizAdapter.toJson(writer, value_.prebuiltQuiz)
        writer.name("questionSerials")
        questionSerialsAdapter.toJson(writer, value_.questionSerials)
        writer.name("timeLimitMinutes")
        intAdapter.toJson(writer, value_.timeLimitMinutes)
        writer.name("showAnswersMode")
        showAnswersModeAdapter.toJson(writer, value_.showAnswersMode)
        writer.name("submitAnswersMode")
        submitAnswersModeAdapter.toJson(writer, value_.submitAnswersMode)
        writer.name("selectedQuestionIndex")
        intAdapter.toJson(writer, value_.selectedQuestionIndex)
        writer.name("finalizedQuestionSerials")
        questionSerialsAdapter.toJson(writer, value_.finalizedQuestionSerials)
        writer.name("crossedOutAnswerChoices")
        crossedOutAnswerChoicesAdapter.toJson(writer, value_.crossedOutAnswerChoices)
        writer.name("allowExtraTime")
        booleanAdapter.toJson(writer, value_.allowExtraTime)
        writer.name("isOnBreak")
        booleanAdapter.toJson(writer, value_.isOnBreak)
        writer.name("resumedFromBreak")
        booleanAdapter.toJson(writer, value_.resumedFromBreak)
        writer.name("examVersion")
        examVersionAdapter.toJson(writer, value_.examVersion)
        writer.name("levelSubjectName")
        stringAdapter.toJson(writer, value_.levelSubjectName)
        writer.name("levelSubjectId")
        stringAdapter.toJson(writer, value_.levelSubjectId)
        writer.name("levelUpProgress")
        levelUpProgressAdapter.toJson(writer, value_.levelUpProgress)
        writer.name("isAssignmentExpired")
        booleanAdapter.toJson(writer, value_.isAssignmentExpired)
        writer.name("retryCount")
        intAdapter.toJson(writer, value_.retryCount)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming Quiz; the 26 given to buildString is the label's length, since
     * GeneratedJsonAdapter(Quiz) has 20 + 1 + 4 + 1 characters.
     */
    public override fun toString(): String {
        return buildString(26) {
            append("GeneratedJsonAdapter").append('(').append("Quiz").append(')')
        }
    }
}
