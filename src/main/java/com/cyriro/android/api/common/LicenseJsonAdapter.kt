/*
 * Converts License to and from JSON by delegating the nested Organization and ParseDate values to
 * whatever adapters Moshi resolves for those types. fromJson reads keys in any order into local
 * variables and constructs the License after the closing brace. Every key except redeemedDate is
 * required: an explicit null throws as soon as it is read, and an absent key throws at
 * construction. toJson writes all four keys in a fixed order and rejects a null License.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LicenseJsonAdapter(moshi: Moshi) : JsonAdapter<License>() {

    /**
     * fromJson relies on the indices of these names, so reordering this list would change which
     * field each branch fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("organization", "licenseKey", "expirationDate", "redeemedDate")

    /**
     * Resolved once here and reused for every read and write that this adapter performs.
     */
    private val organizationAdapter: JsonAdapter<Organization> = moshi.adapter(Organization::class.java, emptySet(), "organization")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "licenseKey")

    private val parseDateAdapter: JsonAdapter<ParseDate> = moshi.adapter(ParseDate::class.java, emptySet(), "expirationDate")

    /**
     * Uses the same ParseDate type as parseDateAdapter, but its nullable declaration lets
     * redeemedDate take null without an elvis check.
     */
    private val nullableParseDateAdapter: JsonAdapter<ParseDate?> = moshi.adapter(ParseDate::class.java, emptySet(), "redeemedDate")

    // First argument: length of the description text
    override fun toString(): String = "GeneratedJsonAdapter(License)"

    override fun fromJson(reader: JsonReader): License {
        reader.beginObject()
        var organization: Organization? = null
        var licenseKey: String? = null
        var expirationDate: ParseDate? = null
        var redeemedDate: ParseDate? = null
        while (reader.hasNext()) {
            // Keys that are not in options return -1 and are skipped along with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Only redeemedDate accepts null, so an explicit null for organization, licenseKey
                // or expirationDate fails here.
                0 -> organization = organizationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("organization", "organization", reader)
                1 -> licenseKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("licenseKey", "licenseKey", reader)
                2 -> expirationDate = parseDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expirationDate", "expirationDate", reader)
                3 -> redeemedDate = nullableParseDateAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Absent required keys are detected only after the whole object has been read, and they
        // are checked in argument order starting with organization.
        return License(
                organization = organization ?: throw Util.missingProperty("organization", "organization", reader),
                licenseKey = licenseKey ?: throw Util.missingProperty("licenseKey", "licenseKey", reader),
                expirationDate = expirationDate ?: throw Util.missingProperty("expirationDate", "expirationDate", reader),
                redeemedDate = redeemedDate
        )
    }

    /**
     * A null License throws rather than being written as JSON null, which is the behaviour that
     * nullSafe() changes.
     */
    override fun toJson(writer: JsonWriter, value_: License?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("organization")
        organizationAdapter.toJson(writer, value_.organization)
        writer.name("licenseKey")
        stringAdapter.toJson(writer, value_.licenseKey)
        writer.name("expirationDate")
        parseDateAdapter.toJson(writer, value_.expirationDate)
        writer.name("redeemedDate")
        nullableParseDateAdapter.toJson(writer, value_.redeemedDate)
        writer.endObject()
    }
}
