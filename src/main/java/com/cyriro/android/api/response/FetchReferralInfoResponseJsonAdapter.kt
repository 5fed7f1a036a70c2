/*
 * Converts FetchReferralInfoResponse to and from a JSON object whose "result" key holds a
 * ReferralInfo, decoded by the ReferralInfo adapter that Moshi supplies. The Kotlin property and
 * the JSON key have different names. The reader therefore matches on "result", while its error
 * calls pass both referralInfo and "result". The writer always emits the "result" key.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.ReferralInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * A `JsonAdapter` for [FetchReferralInfoResponse].
 *
 * @property referralInfoAdapter A `JsonAdapter` for [ReferralInfo]
 */
public class FetchReferralInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FetchReferralInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    /**
     * Looked up once per adapter instance and used by both fromJson and toJson.
     */
    private val referralInfoAdapter: JsonAdapter<ReferralInfo> =
            moshi.adapter<ReferralInfo>(ReferralInfo::class.java, emptySet(), "referralInfo")

    /**
     * Reads an instance of [FetchReferralInfoResponse] from the given [reader].
     */
    public override fun fromJson(reader: JsonReader): FetchReferralInfoResponse {
        // Holds the decoded value between the key loop and construction; a later duplicate
        // "result" key overwrites it.
        var referralInfo: ReferralInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null "result" value is rejected here, with referralInfo given as the property
                // and "result" as the JSON name.
                0 -> referralInfo = referralInfoAdapter.fromJson(reader) ?:
                        throw unexpectedNull("referralInfo", "result", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "result" key, such as {}, throws missingProperty here, after the
        // object has been fully read.
        return FetchReferralInfoResponse(
                referralInfo = referralInfo ?: throw missingProperty("referralInfo", "result", reader)
        )
    }

    /**
     * Writes a JSON object to the given [writer].
     *
     * @param value The non-null object to write.
     */
    public override fun toJson(writer: JsonWriter, value: FetchReferralInfoResponse?) {
        // Null cannot be written directly; wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        referralInfoAdapter.toJson(writer, value.referralInfo)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(" + "FetchReferralInfoResponse" + ")"
}
