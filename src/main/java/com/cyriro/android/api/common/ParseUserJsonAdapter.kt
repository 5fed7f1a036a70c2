/*
 * Converts ParseUser to and from JSON objects through Moshi. The JSON key objectId maps to the
 * userId property, and every other key maps to the property of the same name. fromJson walks the
 * object once, sending each key to one of the per-type adapters by its index in options. It then
 * checks the required values and builds the ParseUser. A bit mask records whether
 * currentOrganization was present, and that decides between calling the constructor directly and
 * calling, by reflection, the constructor that takes a default mask. toJson writes the keys back
 * in the same order as options.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class ParseUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParseUser>() {

    /**
     * Index order here is what selectName returns and what the when branches in fromJson match on,
     * so adding or reordering a key means renumbering those branches.
     */
    private val options: Options = Options.of(
        "objectId",
        "sessionToken",
        "username",
        "email",
        "firstName",
        "lastName",
        "createdAt",
        "deleteRequestedDate",
        "currentOrganization",
        "currentUserExamMetadata",
        "onboardingCompleted",
    )

    /**
     * Both String adapters are built for the same type, so whether a field may be null is enforced
     * only by the throws in fromJson, not by which adapter reads it.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "userId")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sessionToken")
    private val localDateTimeAdapter = moshi.adapter<LocalDateTime>(LocalDateTime::class.java, emptySet(), "createdAt")
    private val parseDateAdapter = moshi.adapter<ParseDate>(ParseDate::class.java, emptySet(), "deleteRequestedDate")
    private val parsePointerAdapter = moshi.adapter<ParsePointer>(ParsePointer::class.java, emptySet(), "currentOrganization")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "onboardingCompleted")

    /**
     * Holds the reflective constructor after its first lookup; concurrent first calls may each
     * look it up and store it, and any of the stored values works.
     */
    @Volatile
    private var constructorCache: Constructor<ParseUser>? = null

    override fun fromJson(reader: JsonReader): ParseUser {
        var userId: String? = null
        var sessionToken: String? = null
        var username: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var createdAt: LocalDateTime? = null
        var deleteRequestedDate: ParseDate? = null
        var currentOrganization: ParsePointer? = null
        var currentUserExamMetadata: ParsePointer? = null
        var onboardingCompleted: Boolean? = null

        // Every bit starts set, and only bit 8, for currentOrganization, is ever cleared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in options, and that key's name and value are then
            // skipped.
            when (reader.selectName(options)) {
                // For required values, an explicit JSON null fails here with unexpectedNull, while
                // a key that never appears fails later with missingProperty.
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "objectId", reader)
                1 -> sessionToken = nullableStringAdapter.fromJson(reader)
                2 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)
                3 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                4 -> firstName = nullableStringAdapter.fromJson(reader)
                5 -> lastName = nullableStringAdapter.fromJson(reader)
                6 -> createdAt = localDateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                7 -> deleteRequestedDate = parseDateAdapter.fromJson(reader)
                8 -> {
                    currentOrganization = parsePointerAdapter.fromJson(reader)
                    // Clears bit 8 with 0xFFFFFEFF, leaving -257, even when the value read is JSON
                    // null.
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> currentUserExamMetadata = parsePointerAdapter.fromJson(reader)
                10 -> onboardingCompleted = booleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A mask of -257 means currentOrganization was seen, so every argument is known and the
        // plain constructor is used. Otherwise mask stays -1, and its bits tell the constructor
        // that takes a mask to fill parameters with their declared defaults.
        if (mask == -257) {
            return ParseUser(
                userId = userId ?: throw Util.missingProperty("userId", "objectId", reader),
                sessionToken = sessionToken,
                username = username ?: throw Util.missingProperty("username", "username", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                firstName = firstName,
                lastName = lastName,
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                deleteRequestedDate = deleteRequestedDate,
                currentOrganization = currentOrganization,
                currentUserExamMetadata = currentUserExamMetadata,
                onboardingCompleted = onboardingCompleted,
            )
        } else {
            // The parameter types must match ParseUser's constructor in order, followed by the Int
            // mask and the marker type; any mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor = constructorCache
                ?: ParseUser::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    LocalDateTime::class.java,
                    ParseDate::class.java,
                    ParsePointer::class.java,
                    ParsePointer::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }

            // The trailing null fills the marker parameter, which only serves to distinguish this
            // constructor's signature.
            return localConstructor.newInstance(
                userId ?: throw Util.missingProperty("userId", "objectId", reader),
                sessionToken,
                username ?: throw Util.missingProperty("username", "username", reader),
                email ?: throw Util.missingProperty("email", "email", reader),
                firstName,
                lastName,
                createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                deleteRequestedDate,
                currentOrganization,
                currentUserExamMetadata,
                onboardingCompleted,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ParseUser?) {
        // A null ParseUser is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe handles that case.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Required and optional properties pass through the same adapters, so nulls in optional
        // fields reach the writer as null values.
        writer.beginObject()
        writer.name("objectId")
        stringAdapter.toJson(writer, value.userId)

        writer.name("sessionToken")
        nullableStringAdapter.toJson(writer, value.sessionToken)

        writer.name("username")
        stringAdapter.toJson(writer, value.username)

        writer.name("email")
        stringAdapter.toJson(writer, value.email)

        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)

        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)

        writer.name("createdAt")
        localDateTimeAdapter.toJson(writer, value.createdAt)

        writer.name("deleteRequestedDate")
        parseDateAdapter.toJson(writer, value.deleteRequestedDate)

        writer.name("currentOrganization")
        parsePointerAdapter.toJson(writer, value.currentOrganization)

        writer.name("currentUserExamMetadata")
        parsePointerAdapter.toJson(writer, value.currentUserExamMetadata)

        writer.name("onboardingCompleted")
        booleanAdapter.toJson(writer, value.onboardingCompleted)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ParseUser)"
    }
}
