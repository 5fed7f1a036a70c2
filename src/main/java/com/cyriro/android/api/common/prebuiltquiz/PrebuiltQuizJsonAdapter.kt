/*
 * Converts a PrebuiltQuiz to and from a JSON object whose keys match its nine constructor
 * properties, using Moshi. The constructor looks up one delegate adapter per value type, so
 * strings, lists, dates and nested objects are handled by whatever adapters the Moshi instance
 * supplies. fromJson walks the object key by key into local nullable slots, then checks the
 * required properties before building the quiz. toJson writes all nine keys in a fixed order. The
 * delegates are created once and reused on every call.
 */
package com.cyriro.android.api.common.prebuiltquiz

import com.cyriro.android.api.common.Organization
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.ParseUser
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class PrebuiltQuizJsonAdapter(moshi: Moshi) : JsonAdapter<PrebuiltQuiz>() {
    /**
     * Key order here fixes the indexes that selectName returns in fromJson, so 0 is objectId and 8
     * is config; reordering this list means renumbering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("objectId",
            "name", "questionSerials", "creator", "organization", "examMetadata",
            "availableDate", "dueDate", "config")
    /**
     * One String adapter serves both objectId and name; the last argument only labels the field in
     * adapter lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "objectId")
    /**
     * Looked up for the parameterized type List<String>, with MutableList standing in as the raw
     * class, and used for questionSerials.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
                    emptySet(), "questionSerials")
    private val parseUserAdapter: JsonAdapter<ParseUser> = moshi.adapter(ParseUser::class.java,
            emptySet(), "creator")
    private val organizationAdapter: JsonAdapter<Organization> =
            moshi.adapter(Organization::class.java, emptySet(), "organization")
    private val parsePointerAdapter: JsonAdapter<ParsePointer> =
            moshi.adapter(ParsePointer::class.java, emptySet(), "examMetadata")
    /**
     * Shared by availableDate and dueDate, since both have the same type.
     */
    private val parseDateAdapter: JsonAdapter<ParseDate> = moshi.adapter(ParseDate::class.java,
            emptySet(), "availableDate")
    private val configAdapter: JsonAdapter<Config> = moshi.adapter(Config::class.java,
            emptySet(), "config")

    override fun fromJson(reader: JsonReader): PrebuiltQuiz {
        reader.beginObject()
        // Each slot stays null until its key is read; a repeated key overwrites the earlier value,
        // so the last occurrence wins.
        var objectId: String? = null
        var name: String? = null
        var questionSerials: List<String>? = null
        var creator: ParseUser? = null
        var organization: Organization? = null
        var examMetadata: ParsePointer? = null
        var availableDate: ParseDate? = null
        var dueDate: ParseDate? = null
        var config: Config? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails here, at once, rather than
                // at the final missing-property check.
                0 -> objectId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("objectId",
                        "objectId", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                        reader)
                2 -> questionSerials = listOfStringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("questionSerials", "questionSerials", reader)
                3 -> creator = parseUserAdapter.fromJson(reader)
                        ?: throw unexpectedNull("creator", "creator", reader)
                // organization, availableDate, dueDate and config take whatever the delegate
                // returns, null included, because the quiz accepts them as nullable.
                4 -> organization = organizationAdapter.fromJson(reader)
                5 -> examMetadata = parsePointerAdapter.fromJson(reader)
                        ?: throw unexpectedNull("examMetadata", "examMetadata", reader)
                6 -> availableDate = parseDateAdapter.fromJson(reader)
                7 -> dueDate = parseDateAdapter.fromJson(reader)
                8 -> config = configAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next key, so
                    // fields outside the nine are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required properties throw in argument order; for example an object with objectId,
        // name, questionSerials and creator but no examMetadata passes the first four checks and
        // fails on examMetadata.
        return PrebuiltQuiz(objectId ?: throw missingProperty("objectId", "objectId", reader),
                name ?: throw missingProperty("name", "name", reader), questionSerials
                ?: throw missingProperty("questionSerials", "questionSerials", reader), creator
                ?: throw missingProperty("creator", "creator", reader), organization,
                examMetadata ?: throw missingProperty("examMetadata", "examMetadata", reader),
                availableDate, dueDate, config)
    }

    override fun toJson(writer: JsonWriter, value: PrebuiltQuiz?) {
        if (value == null) {
            // A null quiz is rejected outright; callers that must write null have to wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objectId")
        stringAdapter.toJson(writer, value.objectId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("questionSerials")
        listOfStringAdapter.toJson(writer, value.questionSerials)
        writer.name("creator")
        parseUserAdapter.toJson(writer, value.creator)
        writer.name("organization")
        // Nullable properties go to their delegates unchanged, so how a null is written depends on
        // the delegate and the writer.
        organizationAdapter.toJson(writer, value.organization)
        writer.name("examMetadata")
        parsePointerAdapter.toJson(writer, value.examMetadata)
        writer.name("availableDate")
        parseDateAdapter.toJson(writer, value.availableDate)
        writer.name("dueDate")
        parseDateAdapter.toJson(writer, value.dueDate)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    /**
     * Capacity 34 matches the result: 21 characters of prefix, 12 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PrebuiltQuiz").append(')')
    }
}
