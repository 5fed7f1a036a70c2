/*
 * Converts the JSON object of a login-with-code result to and from
 * LoginWithCodeResponse.LoginWithCodeResult for Moshi. The constructor asks the given Moshi for
 * one delegate adapter per value type, and fromJson and toJson pass each field to the matching
 * delegate. fromJson gathers values into local nullable variables in whatever order the keys
 * arrive. It builds the result only after the whole object has been read, so required fields are
 * checked once, at the end. toJson writes all eleven keys in a fixed order, with the JSON key
 * "objectId" carrying the userId property.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAnnotations
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions

class LoginWithCodeResponse_LoginWithCodeResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoginWithCodeResponse.LoginWithCodeResult>() {

    /**
     * The position of each key is the index selectName returns, so the when branches in fromJson
     * depend on this order. Inserting a key in the middle would shift every later branch.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of(
        "objectId", "sessionToken", "username", "email", "firstName", "lastName", "createdAt",
        "deleteRequestedDate", "currentOrganization", "currentUserExamMetadata", "onboardingCompleted",
    )

    /**
     * Serves the four required string fields; they are kept non-null by the null checks in
     * fromJson, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * Same String delegate lookup as stringAdapter, but firstName and lastName read through it are
     * stored even when null.
     */
    private val optionalStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    private val createdAtAdapter: JsonAdapter<ParseDate> =
        moshi.adapter(ParseDate::class.java, emptySet(), "createdAt")

    private val deleteRequestedDateAdapter: JsonAdapter<ParseDate?> =
        moshi.adapter(ParseDate::class.java, emptySet(), "deleteRequestedDate")

    /**
     * Shared by both currentOrganization and currentUserExamMetadata.
     */
    private val pointerAdapter: JsonAdapter<ParsePointer?> =
        moshi.adapter(ParsePointer::class.java, emptySet(), "currentOrganization")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null comes back as null rather than
     * failing as a primitive would.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "onboardingCompleted")

    override fun fromJson(reader: JsonReader): LoginWithCodeResponse.LoginWithCodeResult {
        reader.beginObject()

        // Each local starts as null so that an absent key can be detected after the loop. If a key
        // appears twice, the later value overwrites the earlier one.
        var userId: String? = null
        var sessionToken: String? = null
        var username: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var createdAt: ParseDate? = null
        var deleteRequestedDate: ParseDate? = null
        var currentOrganization: ParsePointer? = null
        var currentUserExamMetadata: ParsePointer? = null
        var onboardingCompleted: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key sent as JSON null fails here with a JsonDataException naming the
                // property and the key. For example, {"objectId": null} gives
                // unexpectedNull("userId", "objectId").
                0 -> userId = stringAdapter.fromJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                    "userId", "objectId", reader,
                )
                1 -> sessionToken = stringAdapter.fromJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                    "sessionToken", "sessionToken", reader,
                )
                2 -> username = stringAdapter.fromJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                    "username", "username", reader,
                )
                3 -> email = stringAdapter.fromJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                    "email", "email", reader,
                )
                // Optional fields take null without any check.
                4 -> firstName = optionalStringAdapter.fromJson(reader)
                5 -> lastName = optionalStringAdapter.fromJson(reader)
                6 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                    "createdAt", "createdAt", reader,
                )
                7 -> deleteRequestedDate = deleteRequestedDateAdapter.fromJson(reader)
                8 -> currentOrganization = pointerAdapter.fromJson(reader)
                9 -> currentUserExamMetadata = pointerAdapter.fromJson(reader)
                10 -> onboardingCompleted = booleanAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a key not in options and does not consume it. Both
                    // the name and its value must be skipped to keep the reader aligned, so
                    // unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any required field still null here was never sent, so missingProperty throws. For
        // example, a body without "email" fails on email even when every other key is present.
        return LoginWithCodeResponse.LoginWithCodeResult(
            userId = userId ?: throw JsonAnnotations.missingProperty("userId", "objectId", reader),
            sessionToken = sessionToken ?: throw JsonAnnotations.missingProperty(
                "sessionToken", "sessionToken", reader,
            ),
            username = username ?: throw JsonAnnotations.missingProperty("username", "username", reader),
            email = email ?: throw JsonAnnotations.missingProperty("email", "email", reader),
            firstName = firstName,
            lastName = lastName,
            createdAt = createdAt ?: throw JsonAnnotations.missingProperty(
                "createdAt", "createdAt", reader,
            ),
            deleteRequestedDate = deleteRequestedDate,
            currentOrganization = currentOrganization,
            currentUserExamMetadata = currentUserExamMetadata,
            onboardingCompleted = onboardingCompleted,
        )
    }

    override fun toJson(writer: JsonWriter, _value: LoginWithCodeResponse.LoginWithCodeResult?) {
        if (_value == null) {
            // Null is refused outright; callers writing nullable values must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objectId")
        stringAdapter.toJson(writer, _value.userId)
        writer.name("sessionToken")
        stringAdapter.toJson(writer, _value.sessionToken)
        writer.name("username")
        stringAdapter.toJson(writer, _value.username)
        writer.name("email")
        stringAdapter.toJson(writer, _value.email)
        writer.name("firstName")
        optionalStringAdapter.toJson(writer, _value.firstName)
        writer.name("lastName")
        optionalStringAdapter.toJson(writer, _value.lastName)
        writer.name("createdAt")
        createdAtAdapter.toJson(writer, _value.createdAt)
        writer.name("deleteRequestedDate")
        deleteRequestedDateAdapter.toJson(writer, _value.deleteRequestedDate)
        writer.name("currentOrganization")
        pointerAdapter.toJson(writer, _value.currentOrganization)
        writer.name("currentUserExamMetadata")
        pointerAdapter.toJson(writer, _value.currentUserExamMetadata)
        writer.name("onboardingCompleted")
        booleanAdapter.toJson(writer, _value.onboardingCompleted)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(LoginWithCodeResponse.LoginWithCodeResult)"
}
