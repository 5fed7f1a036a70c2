/*
 * Converts ExamMetadata to and from JSON with Moshi, handing each field to a child adapter that is
 * resolved once in the constructor. fromJson walks the object's keys and matches them against the
 * options table by index. It stores each value in a nullable local and checks required fields only
 * after endObject. Three optional fields are tracked in a bit mask. When all three appeared, the
 * primary constructor is called directly; otherwise a default-argument constructor, found by
 * reflection and cached in constructorRef, fills in their defaults. toJson writes every field back
 * under its JSON key, in the same order as options.
 */
package com.cyriro.android.api.common

import com.cyriro.android.api.common.ExamMetadata.ReleaseInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ExamMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<ExamMetadata>() {
    /**
     * The order of keys matters because selectName returns the position of the matched key, and
     * the when branches in fromJson are numbered by that position. Inserting or reordering a key
     * here means renumbering those branches. Several keys differ from the properties they fill:
     * nativeAppName fills name, knowledgeAreas fills subjects, specialQuestions fills
     * specialQuestionCount and archivedCount fills archivedQuestionCount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("objectId", "examGuid",
        "nativeAppName", "descriptiveName", "version", "compositeKey", "itemCount",
        "specialQuestions", "archivedCount", "knowledgeAreas", "releaseInfo", "isFree",
        "hideReferences", "mockExams", "description", "sunsetAt", "minorVersionMessaging")

    /**
     * Serves both nullable String fields, objectId and description. The last argument names only
     * the first field and does not limit which fields use the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "objectId")

    /**
     * Shared by all four required String fields. A JSON null that reaches it is turned into an
     * unexpectedNull error by the caller rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "examGuid")

    private val compositeKeyAdapter: JsonAdapter<CompositeKey> =
        moshi.adapter(CompositeKey::class.java, emptySet(), "compositeKey")

    /**
     * Resolved for the primitive int type, so it backs the three required counts. A JSON null for
     * any of them is rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "itemCount")

    /**
     * Built as a parameterized Map<String, KnowledgeArea> type because erasure leaves no runtime
     * element types to look up. It is labelled with the property name subjects, not the JSON key
     * knowledgeAreas.
     */
    private val mapOfStringKnowledgeAreaAdapter: JsonAdapter<Map<String, KnowledgeArea>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            KnowledgeArea::class.java), emptySet(), "subjects")

    private val nullableReleaseInfoAdapter: JsonAdapter<ReleaseInfo?> =
        moshi.adapter(ReleaseInfo::class.java, emptySet(), "releaseInfo")

    /**
     * Uses the boxed Boolean type, so isFree may be null or absent. hideReferences below uses the
     * primitive type and must be present and non-null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isFree")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "hideReferences")

    private val nullableListOfDraleLorAdapter: JsonAdapter<List<DraleLor>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DraleLor::class.java),
            emptySet(), "mockExams")

    private val nullableParseDateAdapter: JsonAdapter<ParseDate?> =
        moshi.adapter(ParseDate::class.java, emptySet(), "sunsetAt")

    private val nullableMinorVersionMessagingAdapter: JsonAdapter<MinorVersionMessaging?> =
        moshi.adapter(MinorVersionMessaging::class.java, emptySet(),
            "minorVersionMessaging")

    @Volatile
    private var constructorRef: Constructor<ExamMetadata>? = null

    /**
     * Duplicate keys overwrite earlier values. Unknown keys are skipped together with their
     * values. A required key present with a JSON null fails at once with unexpectedNull, while a
     * required key that never appears fails after the loop with missingProperty.
     */
    override fun fromJson(reader: JsonReader): ExamMetadata {
        reader.beginObject()
        // Starts with every bit set. Bits 13, 14 and 15 are cleared when mockExams, description
        // and sunsetAt are read, matching those parameters' zero-based positions in the
        // constructor.
        var mask0 = -1
        var objectId: String? = null
        var examGuid: String? = null
        var nativeAppName: String? = null
        var descriptiveName: String? = null
        var version: String? = null
        var compositeKey: CompositeKey? = null
        var itemCount: Int? = null
        var specialQuestionCount: Int? = null
        var archivedQuestionCount: Int? = null
        var knowledgeAreas: Map<String, KnowledgeArea>? = null
        var releaseInfo: ReleaseInfo? = null
        var isFree: Boolean? = null
        var hideReferences: Boolean? = null
        var mockExams: List<DraleLor>? = null
        var description: String? = null
        var sunsetAt: ParseDate? = null
        var minorVersionMessaging: MinorVersionMessaging? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // objectId accepts null and is never required, so if it is absent it simply stays
                // null.
                0 -> objectId = nullableStringAdapter.fromJson(reader)
                1 -> {
                    examGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examGuid",
                        "examGuid", reader)
                }
                2 -> {
                    // The error names both the property name and the JSON key nativeAppName,
                    // because the two differ here.
                    nativeAppName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "nativeAppName",
                        reader)
                }
                3 -> {
                    descriptiveName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("descriptiveName",
                        "descriptiveName", reader)
                }
                4 -> {
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                        "version", reader)
                }
                5 -> {
                    compositeKey = compositeKeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compositeKey",
                        "compositeKey", reader)
                }
                6 -> {
                    itemCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemCount",
                        "itemCount", reader)
                }
                7 -> {
                    specialQuestionCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "specialQuestionCount", "specialQuestions", reader)
                }
                8 -> {
                    archivedQuestionCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "archivedQuestionCount", "archivedCount", reader)
                }
                9 -> {
                    knowledgeAreas = mapOfStringKnowledgeAreaAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subjects", "knowledgeAreas", reader)
                }
                // A missing or null releaseInfo or isFree is passed on to the object as null.
                10 -> releaseInfo = nullableReleaseInfoAdapter.fromJson(reader)
                11 -> isFree = nullableBooleanAdapter.fromJson(reader)
                12 -> {
                    hideReferences = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideReferences",
                        "hideReferences", reader)
                }
                13 -> {
                    mockExams = nullableListOfDraleLorAdapter.fromJson(reader)
                    // Clearing the bit records that mockExams was read, even when it was null, so
                    // the constructor will not substitute its default.
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    sunsetAt = nullableParseDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    minorVersionMessaging = nullableMinorVersionMessagingAdapter.fromJson(reader)
                }
                -1 -> {
                    // A result of -1 means the key is not in options. Both the name and the value
                    // are skipped so the reader is positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The primary constructor is used only when every property with a default value was read
        when (mask0) {
            // 0xffff1fff is -1 with bits 13 to 15 cleared, meaning all three defaulted fields were
            // read. For example, if only mockExams and description appeared, mask0 is 0xffff9fff.
            // Bit 15 is then still set, so control falls to the else branch and sunsetAt gets its
            // default.
            0xffff1fff.toInt() -> {
                // Required fields are checked here because a key can be missing altogether, which
                // the read loop cannot detect.
                if (examGuid == null) {
                    throw Util.missingProperty("examGuid", "examGuid", reader)
                }
                if (nativeAppName == null) {
                    throw Util.missingProperty("name", "nativeAppName", reader)
                }
                if (descriptiveName == null) {
                    throw Util.missingProperty("descriptiveName", "descriptiveName",
                        reader)
                }
                if (version == null) {
                    throw Util.missingProperty("version", "version", reader)
                }
                if (compositeKey == null) {
                    throw Util.missingProperty("compositeKey", "compositeKey", reader)
                }
                if (itemCount == null) {
                    throw Util.missingProperty("itemCount", "itemCount", reader)
                }
                val itemCountCopy = itemCount
                if (specialQuestionCount == null) {
                    throw Util.missingProperty("specialQuestionCount",
                            "specialQuestions", reader)
                }
                val specialQuestionCountCopy = specialQuestionCount
                if (archivedQuestionCount == null) {
                    throw Util.missingProperty("archivedQuestionCount",
                            "archivedCount", reader)
                }
                val archivedQuestionCountCopy = archivedQuestionCount
                if (knowledgeAreas == null) {
                    throw Util.missingProperty("subjects", "knowledgeAreas", reader)
                }
                if (hideReferences == null) {
                    throw Util.missingProperty("hideReferences", "hideReferences",
                        reader)
                }
                // Named arguments map locals named after JSON keys onto differently named
                // properties, such as nativeAppName into name and knowledgeAreas into subjects.
                return ExamMetadata(
                    objectId = objectId,
                    examGuid = examGuid,
                    name = nativeAppName,
                    descriptiveName = descriptiveName,
                    version = version,
                    compositeKey = compositeKey,
                    itemCount = itemCountCopy,
                    specialQuestionCount = specialQuestionCountCopy,
                    archivedQuestionCount = archivedQuestionCountCopy,
                    subjects = knowledgeAreas,
                    releaseInfo = releaseInfo,
                    isFree = isFree,
                    hideReferences = hideReferences,
                    mockExams = mockExams,
                    description = description,
                    sunsetAt = sunsetAt,
                    minorVersionMessaging = minorVersionMessaging
                )
            }
            else -> {
                // Synthetic constructor that fills in defaults for the properties flagged in the mask
                val localConstructor = constructorRef ?:
                ExamMetadata::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, CompositeKey::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Map::class.java, ReleaseInfo::class.java, Boolean::class.javaObjectType,
                        Boolean::class.javaPrimitiveType, List::class.java, String::class.java,
                        ParseDate::class.java, MinorVersionMessaging::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            // Stores the constructor so later objects that lack a defaulted field
                            // skip the reflective lookup. The parameter list above must mirror
                            // ExamMetadata's constructor, 17 property types followed by the Int
                            // mask and the marker, or getDeclaredConstructor throws
                            // NoSuchMethodException.
                            this.constructorRef = it
                }
                // These are the same required-field checks as in the primary branch. They run
                // after the constructor lookup, so a lookup failure surfaces before any
                // missing-property error.
                if (examGuid == null) {
                    throw Util.missingProperty("examGuid", "examGuid", reader)
                }
                if (nativeAppName == null) {
                    throw Util.missingProperty("name", "nativeAppName", reader)
                }
                if (descriptiveName == null) {
                    throw Util.missingProperty("descriptiveName", "descriptiveName",
                        reader)
                }
                if (version == null) {
                    throw Util.missingProperty("version", "version", reader)
                }
                if (compositeKey == null) {
                    throw Util.missingProperty("compositeKey", "compositeKey", reader)
                }
                if (itemCount == null) {
                    throw Util.missingProperty("itemCount", "itemCount", reader)
                }
                if (specialQuestionCount == null) {
                    throw Util.missingProperty("specialQuestionCount",
                        "specialQuestions", reader)
                }
                if (archivedQuestionCount == null) {
                    throw Util.missingProperty("archivedQuestionCount",
                        "archivedCount", reader)
                }
                if (knowledgeAreas == null) {
                    throw Util.missingProperty("subjects", "knowledgeAreas", reader)
                }
                if (hideReferences == null) {
                    throw Util.missingProperty("hideReferences", "hideReferences",
                        reader)
                }
                // Arguments follow the constructor's parameter order, ending with mask0, whose set
                // bits select defaults, and null for the marker parameter. Reflection unboxes the
                // Int and Boolean values for primitive parameters.
                return localConstructor.newInstance(
                    objectId,
                    examGuid,
                    nativeAppName,
                    descriptiveName,
                    version,
                    compositeKey,
                    itemCount,
                    specialQuestionCount,
                    archivedQuestionCount,
                    knowledgeAreas,
                    releaseInfo,
                    isFree,
                    hideReferences,
                    mockExams,
                    description,
                    sunsetAt,
                    minorVersionMessaging,
                    mask0,
                    null
                )
            }
        }
    }

    /**
     * A null value is rejected; callers that need null support wrap the adapter with nullSafe().
     * The key names written below must stay in step with options so fromJson can read the output.
     */
    override fun toJson(writer: JsonWriter, value: ExamMetadata?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objectId")
        nullableStringAdapter.toJson(writer, value.objectId)
        writer.name("examGuid")
        stringAdapter.toJson(writer, value.examGuid)
        // The name property is written under nativeAppName, the key that fromJson reads it from.
        writer.name("nativeAppName")
        stringAdapter.toJson(writer, value.name)
        writer.name("descriptiveName")
        stringAdapter.toJson(writer, value.descriptiveName)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("compositeKey")
        compositeKeyAdapter.toJson(writer, value.compositeKey)
        writer.name("itemCount")
        intAdapter.toJson(writer, value.itemCount)
        // The count properties go out under the shorter keys specialQuestions and archivedCount,
        // and subjects goes out below as knowledgeAreas.
        writer.name("specialQuestions")
        intAdapter.toJson(writer, value.specialQuestionCount)
        writer.name("archivedCount")
        intAdapter.toJson(writer, value.archivedQuestionCount)
        writer.name("knowledgeAreas")
        mapOfStringKnowledgeAreaAdapter.toJson(writer, value.subjects)
        writer.name("releaseInfo")
        nullableReleaseInfoAdapter.toJson(writer, value.releaseInfo)
        writer.name("isFree")
        nullableBooleanAdapter.toJson(writer, value.isFree)
        writer.name("hideReferences")
        booleanAdapter.toJson(writer, value.hideReferences)
        writer.name("mockExams")
        nullableListOfDraleLorAdapter.toJson(writer, value.mockExams)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("sunsetAt")
        nullableParseDateAdapter.toJson(writer, value.sunsetAt)
        writer.name("minorVersionMessaging")
        nullableMinorVersionMessagingAdapter.toJson(writer, value.minorVersionMessaging)
        writer.endObject()
    }

    /**
     * A capacity of 34 is the exact length: 21 characters for the prefix, 12 for ExamMetadata and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ExamMetadata").append(')')
    }
}
