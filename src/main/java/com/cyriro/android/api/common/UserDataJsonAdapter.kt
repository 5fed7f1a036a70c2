/*
 * Reads and writes a UserData object as a JSON object with nine named fields, and hands each
 * field's value to a nested Moshi adapter built once in the constructor. Reading matches each key
 * against a prebuilt option list and stores the decoded value in a local. It then checks the
 * required fields and builds UserData, directly when the assignments key was present and otherwise
 * through a reflective constructor that applies defaults. That constructor is looked up once and
 * kept in a shared field, and writing emits every field in a fixed order.
 */
package com.cyriro.android.api.common

import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST")
internal class UserDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserData>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must follow the same order; a new field needs both an appended name and a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "quizzes",
        "subscriptions",
        "userExamMetadata",
        "user",
        "referralInfo",
        "subjectsWithLevels",
        "questionMetrics",
        "assignments",
        "userFlags"
    )

    /**
     * Each nested adapter is resolved from Moshi once, when this adapter is constructed, and
     * reused for every read and write; list fields ask for a parameterized List type so the
     * element type is kept.
     */
    private val quizzesAdapter: JsonAdapter<List<Quiz>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Quiz::class.java), emptySet(),
            "quizzes")

    private val subscriptionsAdapter: JsonAdapter<List<Subscription>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Subscription::class.java),
            emptySet(), "subscriptions")

    private val userExamMetadataAdapter: JsonAdapter<UserExamMetadata> =
        moshi.adapter(UserExamMetadata::class.java, emptySet(), "userExamMetadata")

    private val userAdapter: JsonAdapter<ParseUser> =
        moshi.adapter(ParseUser::class.java, emptySet(), "user")

    /**
     * Declared nullable because fromJson stores referralInfo without a null check, so JSON null or
     * an absent key both end up as null.
     */
    private val referralInfoAdapter: JsonAdapter<ReferralInfo?> =
        moshi.adapter(ReferralInfo::class.java, emptySet(), "referralInfo")

    private val subjectsWithLevelsAdapter: JsonAdapter<List<SubjectWithLevels>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SubjectWithLevels::class.java),
            emptySet(), "subjectsWithLevels")

    private val questionMetricsAdapter: JsonAdapter<List<GlobalQuestionMetric>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GlobalQuestionMetric::class.java),
            emptySet(), "questionMetrics")

    private val assignmentsAdapter: JsonAdapter<List<PrebuiltQuiz>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PrebuiltQuiz::class.java), emptySet(),
            "assignments")

    private val userFlagsAdapter: JsonAdapter<UserFlags> =
        moshi.adapter(UserFlags::class.java, emptySet(), "userFlags")

    /**
     * Holds the defaults constructor after its first lookup. Volatile makes a value set by one
     * thread visible to the others, and two threads racing here would both store an equivalent
     * constructor, so the race only repeats the lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<UserData>? = null

    override fun fromJson(reader: JsonReader): UserData {
        var quizzes: List<Quiz>? = null
        var subscriptions: List<Subscription>? = null
        var userExamMetadata: UserExamMetadata? = null
        var user: ParseUser? = null
        var referralInfo: ReferralInfo? = null
        var subjectsWithLevels: List<SubjectWithLevels>? = null
        var questionMetrics: List<GlobalQuestionMetric>? = null
        var assignments: List<PrebuiltQuiz>? = null
        var userFlags: UserFlags? = null
        // Bit mask of defaulted constructor parameters that are still unset: -1 sets every bit,
        // and a bit is cleared once its property is read. Only bit 7, the assignments parameter,
        // is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a non-null property fails at once with unexpectedNull, while an
                // absent key is only caught after the loop; a repeated key overwrites the earlier
                // value.
                0 -> {
                    quizzes = quizzesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "quizzes", "quizzes", reader)

                }
                1 -> {
                    subscriptions = subscriptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subscriptions", "subscriptions", reader)
                }
                2 -> {
                    userExamMetadata = userExamMetadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userExamMetadata", "userExamMetadata", reader)

                }
                3 -> {
                    user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user",
                            "user", reader)
                }
                4 -> {
                    referralInfo = referralInfoAdapter.fromJson(reader)
                }
                5 -> {
                    subjectsWithLevels = subjectsWithLevelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subjectsWithLevels", "subjectsWithLevels", reader)
                }
                6 -> {
                    questionMetrics = questionMetricsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "questionMetrics", "questionMetrics", reader)
                }
                7 -> {
                    assignments = assignmentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "assignments", "assignments", reader)
                    // Marks assignments as supplied: -1 and 0xffffff7f gives 0xffffff7f, which is
                    // the value the check after the loop looks for.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                // userFlags, like referralInfo, is taken without a null check and may stay null.
                8 -> userFlags = userFlagsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Equality holds only when assignments was read; otherwise mask0 is still -1 and the else
        // branch lets the constructor fill in its default.
        if (mask0 == 0xffffff7f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (quizzes == null) throw Util.missingProperty("quizzes", "quizzes", reader)
            if (subscriptions == null) throw Util.missingProperty("subscriptions", "subscriptions", reader)
            if (userExamMetadata == null) throw Util.missingProperty("userExamMetadata", "userExamMetadata", reader)
            if (user == null) throw Util.missingProperty("user", "user", reader)
            if (subjectsWithLevels == null) throw Util.missingProperty("subjectsWithLevels", "subjectsWithLevels", reader)
            if (questionMetrics == null) throw Util.missingProperty("questionMetrics", "questionMetrics", reader)
            // assignments cannot be null on this path, because bit 7 is cleared only after a
            // non-null value was read.
            @Suppress("DEPRECATION")
            return UserData(
                quizzes = quizzes,
                subscriptions = subscriptions,
                userExamMetadata = userExamMetadata,
                user = user,
                referralInfo = referralInfo,
                subjectsWithLevels = subjectsWithLevels,
                questionMetrics = questionMetrics,
                assignments = assignments as List<PrebuiltQuiz>,
                userFlags = userFlags
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserData> = this.cachedConstructor ?:
                    UserData::class.java.getDeclaredConstructor(List::class.java,
                            List::class.java,
                            UserExamMetadata::class.java,
                            ParseUser::class.java,
                            ReferralInfo::class.java,
                            List::class.java,
                            List::class.java,
                            List::class.java,
                            UserFlags::class.java,
                            Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.cachedConstructor = it }
            // Arguments follow the declared parameter order, then the mask telling the constructor
            // which defaults to apply, then null for the marker parameter. The required values are
            // checked again here, and assignments goes in as null so that its default is used.
            return localConstructor.newInstance(
                quizzes ?: throw Util.missingProperty(
                    "quizzes", "quizzes", reader),
                subscriptions ?: throw Util.missingProperty(
                    "subscriptions", "subscriptions", reader),
                userExamMetadata ?: throw Util.missingProperty(
                    "userExamMetadata", "userExamMetadata", reader),
                user ?: throw Util.missingProperty("user", "user", reader),
                referralInfo,
                subjectsWithLevels ?: throw Util.missingProperty(
                    "subjectsWithLevels", "subjectsWithLevels", reader),
                questionMetrics ?: throw Util.missingProperty(
                    "questionMetrics", "questionMetrics", reader), assignments,
                userFlags,
                mask0,
                null
            )
        }
    }

    /**
     * A null UserData throws instead of being written as JSON null; the message points to nullSafe
     * for callers that need null.
     */
    override fun toJson(writer: JsonWriter, value_: UserData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in a fixed order that need not match options, since reading matches
        // keys by name rather than position.
        writer.beginObject()
        writer.name("quizzes")
        quizzesAdapter.toJson(writer, value_.quizzes)
        writer.name("subscriptions")
        subscriptionsAdapter.toJson(writer, value_.subscriptions)
        writer.name("userExamMetadata")
        userExamMetadataAdapter.toJson(writer, value_.userExamMetadata)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.name("referralInfo")
        referralInfoAdapter.toJson(writer, value_.referralInfo)
        writer.name("subjectsWithLevels")
        subjectsWithLevelsAdapter.toJson(writer, value_.subjectsWithLevels)
        writer.name("questionMetrics")
        questionMetricsAdapter.toJson(writer, value_.questionMetrics)
        writer.name("assignments")
        assignmentsAdapter.toJson(writer, value_.assignments)
        writer.name("userFlags")
        userFlagsAdapter.toJson(writer, value_.userFlags)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable name in debug output.
     */
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(UserData)") }
}
