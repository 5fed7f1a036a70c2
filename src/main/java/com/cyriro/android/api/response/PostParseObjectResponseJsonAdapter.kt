/*
 * Parses and writes PostParseObjectResponse for Moshi. objectId goes through the String adapter,
 * and createdAt goes through the LocalDateTime adapter registered on the given Moshi, so the
 * date's JSON form is set there. Both keys are required, and unknown keys are ignored.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import java.time.LocalDateTime

class PostParseObjectResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PostParseObjectResponse>() {

    private val options: JsonReaderOptions = JsonReaderOptions.of("objectId", "createdAt")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "objectId")

    /**
     * Obtained from the Moshi passed in. Building this adapter depends on that Moshi being able to
     * supply one for LocalDateTime.
     */
    private val createdAtAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "createdAt")

    override fun fromJson(reader: JsonReader): PostParseObjectResponse {
        reader.beginObject()

        var objectId: String? = null
        var createdAt: LocalDateTime? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key throws immediately instead of being held
                // until the end.
                0 -> objectId = stringAdapter.fromJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                    "objectId", "objectId", reader,
                )
                1 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                    "createdAt", "createdAt", reader,
                )
                -1 -> {
                    // The name of an unmatched key is still unread after selectName, so it is
                    // skipped before the value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A body lacking either key fails here; for example, {"objectId":"x"} throws
        // missingProperty for createdAt.
        return PostParseObjectResponse(
            objectId = objectId ?: throw JsonAnnotations.missingProperty("objectId", "objectId", reader),
            createdAt = createdAt ?: throw JsonAnnotations.missingProperty("createdAt", "createdAt", reader),
        )
    }

    override fun toJson(writer: JsonWriter, _value: PostParseObjectResponse?) {
        if (_value == null) {
            // Null is not accepted; wrap the adapter with nullSafe() for nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objectId")
        stringAdapter.toJson(writer, _value.objectId)
        writer.name("createdAt")
        createdAtAdapter.toJson(writer, _value.createdAt)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(PostParseObjectResponse)"
}
