/*
 * Reads and writes FetchUserDataResponse as a JSON object with one recognised key, "result". Its
 * value is decoded and encoded by the UserData adapter that Moshi supplies. Unknown keys are
 * skipped while reading. The response is built only once the object has closed and "result" has
 * been confirmed present.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.UserData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * A `JsonAdapter` for [FetchUserDataResponse].
 *
 * @property userDataAdapter A `JsonAdapter` for [UserData]
 */
public class FetchUserDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FetchUserDataResponse>() {
    /**
     * Precomputed key table; "result" matches at index 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val userDataAdapter: JsonAdapter<UserData> =
            moshi.adapter<UserData>(UserData::class.java, emptySet(), "result")

    /**
     * Reads an instance of [FetchUserDataResponse] from the given [reader].
     */
    public override fun fromJson(reader: JsonReader): FetchUserDataResponse {
        // Remains null unless "result" is read; if the key is repeated, only the last value is
        // kept.
        var result: UserData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A -1 result leaves the unknown name unread, so the branch skips the name and then
            // its value. This way {"x":1,"result":{...}} still decodes.
            when (reader.selectName(options)) {
                0 -> result = userDataAdapter.fromJson(reader) ?: throw unexpectedNull("result",
                        "result", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key here, or an explicit null for "result" earlier, ends in a
        // JsonDataException rather than a partial response.
        return FetchUserDataResponse(
                result = result ?: throw missingProperty("result", "result", reader)
        )
    }

    /**
     * Writes a JSON object to the given [writer].
     *
     * @param value The non-null object to write.
     */
    public override fun toJson(writer: JsonWriter, value: FetchUserDataResponse?) {
        // Rejects null; wrap the adapter with nullSafe to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        userDataAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(" + "FetchUserDataResponse" + ")"
}
