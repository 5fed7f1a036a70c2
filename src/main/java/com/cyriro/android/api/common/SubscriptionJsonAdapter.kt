/*
 * Converts Subscription to and from JSON by hand, with one Moshi adapter per property. Writing
 * emits every key in a fixed order. Reading walks the object's keys and matches each one against
 * the options table by index. It stores the values in nullable locals and builds the Subscription
 * only after the whole object is consumed. A required property fails in one of two ways: an
 * explicit JSON null fails while that key is read, and an absent key fails at construction.
 * Nullable properties stay null when they are absent, which lets Subscription fall back for days
 * and source.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.model.PurchaseSource
import java.time.LocalDateTime

class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {

    /**
     * The position of each name is the index that selectName returns, so the when branches in
     * fromJson rely on this exact order; reordering one side without the other sends values to the
     * wrong properties.
     */
    val options = JsonReader.Options.of(
        "objectId",
        "bundle",
        "examGuid",
        "createdAt",
        "expiresAt",
        "receipt",
        "isTrial",
        "willAutoRenew",
        "days",
        "source"
    )

    /**
     * Each adapter is resolved once per adapter instance with no qualifier annotations, and the
     * last argument only names the property in error messages.
     */
    val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "objectId")

    val pointerAdapter = moshi.adapter<ParsePointer>(
        ParsePointer::class.java, emptySet(), "bundlePointer")

    val examGuidAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "examGuid")

    val createdAtAdapter = moshi.adapter<LocalDateTime>(
        LocalDateTime::class.java, emptySet(), "createdAt")

    val expiresAtAdapter = moshi.adapter<ParseDate>(
        ParseDate::class.java, emptySet(), "expiresAt")

    val receiptAdapter = moshi.adapter<Receipt>(
        Receipt::class.java, emptySet(), "receipt")

    /**
     * The boxed Boolean type lets isTrial carry null, while willAutoRenew below asks for the
     * primitive type.
     */
    val isTrialAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaObjectType, emptySet(), "isTrial")

    val willAutoRenewAdapter = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet(), "willAutoRenew")

    val daysAdapter = moshi.adapter<Long>(
        Long::class.javaObjectType, emptySet(), "days")

    val sourceAdapter = moshi.adapter<PurchaseSource>(
        PurchaseSource::class.java, emptySet(), "source")

    override fun toString() = "GeneratedJsonAdapter(Subscription)"

    override fun toJson(writer: JsonWriter, value: Subscription?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written under its JSON name, so bundlePointer goes out as bundle,
        // matching what fromJson reads.
        writer.beginObject()

        writer.name("objectId")
        stringAdapter.toJson(writer, value.objectId)

        writer.name("bundle")
        pointerAdapter.toJson(writer, value.bundlePointer)

        writer.name("examGuid")
        examGuidAdapter.toJson(writer, value.examGuid)

        writer.name("createdAt")
        createdAtAdapter.toJson(writer, value.createdAt)

        writer.name("expiresAt")
        expiresAtAdapter.toJson(writer, value.expiresAt)

        writer.name("receipt")
        receiptAdapter.toJson(writer, value.receipt)

        writer.name("isTrial")
        isTrialAdapter.toJson(writer, value.isTrial)

        writer.name("willAutoRenew")
        willAutoRenewAdapter.toJson(writer, value.willAutoRenew)

        writer.name("days")
        daysAdapter.toJson(writer, value.days)

        writer.name("source")
        sourceAdapter.toJson(writer, value.source)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Subscription {
        // Each local stays null until its key is read, which is how a missing required key is
        // detected after the loop; a key that appears twice keeps its last value.
        var objectId: String? = null
        var bundlePointer: ParsePointer? = null
        var examGuid: String? = null
        var createdAt: LocalDateTime? = null
        var expiresAt: ParseDate? = null
        var receipt: Receipt? = null
        var isTrial: Boolean? = null
        var willAutoRenew: Boolean? = null
        var days: Long? = null
        var source: PurchaseSource? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                // An explicit null for a required property fails here, naming the property and the
                // reader position.
                0 -> objectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("objectId", "objectId", reader)
                1 -> bundlePointer = pointerAdapter.fromJson(reader)
                2 -> examGuid = examGuidAdapter.fromJson(reader)
                3 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                4 -> expiresAt = expiresAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt", "expiresAt", reader)
                5 -> receipt = receiptAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receipt", "receipt", reader)
                6 -> isTrial = isTrialAdapter.fromJson(reader)
                7 -> willAutoRenew = willAutoRenewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("willAutoRenew", "willAutoRenew", reader)
                8 -> days = daysAdapter.fromJson(reader)
                9 -> source = sourceAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next loop pass would read it as a
                    // name.
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace so the reader stands after this object for the caller.
        reader.endObject()

        // Any required key that was never seen throws here, after all input is read, while
        // optional ones pass through as null.
        return Subscription(
            objectId = objectId ?: throw Util.missingProperty("objectId", "objectId", reader),
            bundlePointer = bundlePointer,
            examGuid = examGuid,
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader),
            receipt = receipt ?: throw Util.missingProperty("receipt", "receipt", reader),
            isTrial = isTrial,
            willAutoRenew = willAutoRenew ?: throw Util.missingProperty("willAutoRenew", "willAutoRenew", reader),
            days = days,
            source = source
        )
    }
}
