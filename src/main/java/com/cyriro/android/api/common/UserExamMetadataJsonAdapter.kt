/*
 * Converts UserExamMetadata to and from JSON with Moshi, delegating each property to a nested
 * adapter resolved once at construction. fromJson reads keys in any order into nullable locals,
 * then builds the object. If the three defaulted properties were all present, it calls the
 * constructor directly; otherwise it calls the Kotlin synthetic defaults constructor by
 * reflection, passing a bitmask of which values were absent. Several JSON keys differ from the
 * property names: "ACL" maps to acl, "user" to userPointer and "flaggedQuestions" to
 * flaggedQuestionSerials.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader.Options


import com.squareup.moshi.JsonAdapter

import java.lang.reflect.Constructor
import java.time.LocalDateTime

class UserExamMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<UserExamMetadata>() {

    /**
     * Index order here is what selectName returns, so the when branches in fromJson must stay
     * aligned with it (index 2 is "ACL", 13 is "levelUpResetDates").
     */
    private val jsonOptions =
        Options.of(
            "objectId",
            "createdAt",
            "ACL",
            "user",
            "examGuid",
            "examVersion",
            "flaggedQuestions",
            "scheduledExamDate",
            "disabledSubjects",
            "disabledSubjectIds",
            "progressResetAt",
            "messageConfig",
            "levelUpProgress",
            "levelUpResetDates",
        )

    /**
     * Shared by objectId and examGuid; the trailing name argument only labels errors raised while
     * looking up the adapter.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "objectId")
    private val localDateTimeAdapter =
        moshi.adapter<LocalDateTime>(LocalDateTime::class.java, emptySet(), "createdAt")
    private val mapAdapter = moshi.adapter<Map<String, Any>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(),
        "acl",
    )
    private val parsePointerAdapter =
        moshi.adapter<ParsePointer>(ParsePointer::class.java, emptySet(), "userPointer")
    private val examVersionAdapter =
        moshi.adapter<ExamVersion>(ExamVersion::class.java, emptySet(), "examVersion")
    /**
     * One instance serves flaggedQuestions, disabledSubjects and disabledSubjectIds.
     */
    private val stringListAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "flaggedQuestionSerials",
    )
    /**
     * Used for both scheduledExamDate and progressResetAt.
     */
    private val parseDateAdapter =
        moshi.adapter<ParseDate>(ParseDate::class.java, emptySet(), "scheduledExamDate")
    private val messageConfigAdapter =
        moshi.adapter<MessageConfig>(MessageConfig::class.java, emptySet(), "messageConfig")
    private val levelUpProgressListAdapter = moshi.adapter<List<LevelUpProgress>>(
        Types.newParameterizedType(
            List::class.java,
            LevelUpProgress::class.java,
        ),
        emptySet(),
        "levelUpProgress",
    )
    private val parseDateListAdapter = moshi.adapter<List<ParseDate>>(
        Types.newParameterizedType(List::class.java, ParseDate::class.java),
        emptySet(),
        "levelUpResetDates",
    )

    /**
     * Filled lazily on the first fromJson that needs the reflective path; concurrent first calls
     * may each look it up, and the last write remains.
     */
    @Volatile
    private var cachedConstructor: Constructor<UserExamMetadata>? = null

    /**
     * Keys not in jsonOptions are skipped, and a repeated key overwrites the earlier value, so the
     * last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): UserExamMetadata {
        var objectId: String? = null
        var createdAt: LocalDateTime? = null
        var acl: Map<String, Any>? = null
        var userPointer: ParsePointer? = null
        var examGuid: String? = null
        var examVersion: ExamVersion? = null
        var flaggedQuestionSerials: List<String>? = null
        var scheduledExamDate: ParseDate? = null
        var disabledSubjects: List<String>? = null
        var disabledSubjectIds: List<String>? = null
        var progressResetAt: ParseDate? = null
        var messageConfig: MessageConfig? = null
        var levelUpProgress: List<LevelUpProgress>? = null
        var levelUpResetDates: List<ParseDate>? = null
        // Starts with every bit set; bits 11, 12 and 13 match the constructor positions of
        // messageConfig, levelUpProgress and levelUpResetDates and are cleared when those keys are
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(jsonOptions)) {
                // An explicit JSON null for a required field throws unexpectedNull here, while a
                // missing key is reported later by missingProperty.
                0 ->
                    objectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "objectId",
                        "objectId",
                        reader,
                    )
                // Optional properties simply keep null when the JSON value is null.
                1 -> createdAt = localDateTimeAdapter.fromJson(reader)
                2 ->
                    acl = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "acl",
                        "ACL",
                        reader,
                    )
                3 -> userPointer =
                    parsePointerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userPointer",
                        "user",
                        reader,
                    )
                4 ->
                    examGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "examGuid",
                        "examGuid",
                        reader,
                    )
                5 -> examVersion = examVersionAdapter.fromJson(reader)
                6 -> flaggedQuestionSerials = stringListAdapter.fromJson(reader)
                7 -> scheduledExamDate = parseDateAdapter.fromJson(reader)
                8 -> disabledSubjects = stringListAdapter.fromJson(reader)
                9 -> disabledSubjectIds = stringListAdapter.fromJson(reader)
                10 -> progressResetAt = parseDateAdapter.fromJson(reader)
                11 -> {
                    messageConfig = messageConfigAdapter.fromJson(reader)
                    // Clears bit 11 only; the parsed value may still be null, and that null is
                    // passed on rather than replaced by a default.
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    levelUpProgress = levelUpProgressListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    levelUpResetDates = parseDateListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
                -1 -> {
                    // Unknown names are consumed with their value so the reader stays positioned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFC7FF is -1 with bits 11, 12 and 13 cleared, meaning all three defaulted keys
        // appeared. For example, if only levelUpResetDates is absent, mask0 ends as 0xFFFFE7FF,
        // the test fails and the reflective path runs.
        if (mask0 == 0xFFFFC7FF.toInt()) {
            return UserExamMetadata(
                objectId = objectId
                    ?: throw Util.missingProperty("objectId", "objectId", reader),
                createdAt = createdAt,
                acl = acl ?: throw Util.missingProperty("acl", "ACL", reader),
                userPointer = userPointer
                    ?: throw Util.missingProperty("userPointer", "user", reader),
                examGuid = examGuid
                    ?: throw Util.missingProperty("examGuid", "examGuid", reader),
                examVersion = examVersion,
                flaggedQuestionSerials = flaggedQuestionSerials,
                scheduledExamDate = scheduledExamDate,
                disabledSubjects = disabledSubjects,
                disabledSubjectIds = disabledSubjectIds,
                progressResetAt = progressResetAt,
                messageConfig = messageConfig,
                levelUpProgress = levelUpProgress,
                levelUpResetDates = levelUpResetDates,
            )
        } else {
            // The constructor signature is the 14 property types followed by an int mask and the
            // DefaultConstructorMarker, which is how Kotlin declares the synthetic defaults
            // constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.cachedConstructor ?: UserExamMetadata::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    LocalDateTime::class.java,
                    Map::class.java,
                    ParsePointer::class.java,
                    String::class.java,
                    ExamVersion::class.java,
                    List::class.java,
                    ParseDate::class.java,
                    List::class.java,
                    List::class.java,
                    ParseDate::class.java,
                    MessageConfig::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.cachedConstructor = it }
            // Kotlin's synthetic constructor uses the declared default for each defaulted
            // parameter whose bit is still set in mask0. Required properties are checked for
            // absence here as well, so missing objectId, ACL, user or examGuid throws on either
            // path.
            return localConstructor.newInstance(
                objectId
                    ?: throw Util.missingProperty("objectId", "objectId", reader),
                createdAt,
                acl ?: throw Util.missingProperty("acl", "ACL", reader),
                userPointer
                    ?: throw Util.missingProperty("userPointer", "user", reader),
                examGuid
                    ?: throw Util.missingProperty("examGuid", "examGuid", reader),
                examVersion,
                flaggedQuestionSerials,
                scheduledExamDate,
                disabledSubjects,
                disabledSubjectIds,
                progressResetAt,
                messageConfig,
                levelUpProgress,
                levelUpResetDates,
                mask0,
                /*DefaultConstructorMarker*/null,
            )
        }
    }

    /**
     * Writes all fourteen keys in the same order and with the same JSON names as jsonOptions, so
     * output read back by fromJson maps to the same properties.
     */
    override fun toJson(writer: JsonWriter, value_: UserExamMetadata?) {
        // Null top-level values are rejected; callers must wrap the adapter with nullSafe to allow
        // them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objectId")
        stringAdapter.toJson(writer, value_.objectId)
        writer.name("createdAt")
        localDateTimeAdapter.toJson(writer, value_.createdAt)
        writer.name("ACL")
        mapAdapter.toJson(writer, value_.acl)
        writer.name("user")
        parsePointerAdapter.toJson(writer, value_.userPointer)
        writer.name("examGuid")
        stringAdapter.toJson(writer, value_.examGuid)
        writer.name("examVersion")
        examVersionAdapter.toJson(writer, value_.examVersion)
        writer.name("flaggedQuestions")
        stringListAdapter.toJson(writer, value_.flaggedQuestionSerials)
        writer.name("scheduledExamDate")
        parseDateAdapter.toJson(writer, value_.scheduledExamDate)
        writer.name("disabledSubjects")
        stringListAdapter.toJson(writer, value_.disabledSubjects)
        writer.name("disabledSubjectIds")
        stringListAdapter.toJson(writer, value_.disabledSubjectIds)
        writer.name("progressResetAt")
        parseDateAdapter.toJson(writer, value_.progressResetAt)
        writer.name("messageConfig")
        messageConfigAdapter.toJson(writer, value_.messageConfig)
        writer.name("levelUpProgress")
        levelUpProgressListAdapter.toJson(writer, value_.levelUpProgress)
        writer.name("levelUpResetDates")
        parseDateListAdapter.toJson(writer, value_.levelUpResetDates)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserExamMetadata)"
}
