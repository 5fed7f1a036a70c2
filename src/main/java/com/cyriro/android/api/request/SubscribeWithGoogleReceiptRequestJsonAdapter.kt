/*
 * Converts SubscribeWithGoogleReceiptRequest to and from a JSON object of four required string
 * keys, all through one shared String adapter. fromJson fills nullable locals as the keys arrive,
 * in any order, and skips unknown keys. Presence is checked once the object is closed. toJson
 * writes the keys in the options order.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader.Options

class SubscribeWithGoogleReceiptRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscribeWithGoogleReceiptRequest>() {

    /**
     * selectName returns each name's index here, from 0 for bundleId to 3 for purchaseToken, and
     * fromJson's when branches use those indexes, so this order and the branches must change
     * together.
     */
    private val options: Options =
        Options.of("bundleId", "packageName", "productId", "purchaseToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bundleId")

    override fun fromJson(reader: JsonReader): SubscribeWithGoogleReceiptRequest {
        reader.beginObject()
        var bundleId: String? = null
        var packageName: String? = null
        var productId: String? = null
        var purchaseToken: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unlisted key is dropped together with its value, so extra fields do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any key throws unexpectedNull at once, naming that
                // key.
                0 -> bundleId = (stringAdapter.fromJson(
                    reader
                    ) ?: throw Util.unexpectedNull("bundleId", "bundleId", reader))
                1 -> packageName = (stringAdapter.fromJson(
                    reader
                    ) ?: throw Util.unexpectedNull("packageName", "packageName", reader))
                2 -> productId = (stringAdapter.fromJson(
                    reader
                    ) ?: throw Util.unexpectedNull("productId", "productId", reader))
                3 -> purchaseToken = (stringAdapter.fromJson(
                    reader
                    ) ?: throw Util.unexpectedNull("purchaseToken", "purchaseToken", reader))
            }
        }
        reader.endObject()
        // Presence is checked in declaration order, so when several keys are absent the error
        // names the first one: bundleId, then packageName, productId, purchaseToken.
        if (bundleId == null) {
            throw Util.missingProperty("bundleId", "bundleId", reader)
        }
        if (packageName == null) {
            throw Util.missingProperty("packageName", "packageName", reader)
        }
        if (productId == null) {
            throw Util.missingProperty("productId", "productId", reader)
        }
        if (purchaseToken == null) {
            throw Util.missingProperty("purchaseToken", "purchaseToken", reader)
        }
        return SubscribeWithGoogleReceiptRequest(
            bundleId = bundleId,
            packageName = packageName,
            productId = productId,
            purchaseToken = purchaseToken
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscribeWithGoogleReceiptRequest?) {
        // Writing a null value throws; this adapter must be wrapped with nullSafe() to emit JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bundleId")
        stringAdapter.toJson(writer, value.bundleId)
        writer.name("packageName")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value.purchaseToken)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscribeWithGoogleReceiptRequest)"
    }
}
