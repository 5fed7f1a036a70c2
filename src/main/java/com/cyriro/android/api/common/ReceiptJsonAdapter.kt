/*
 * Converts Receipt values to and from JSON objects, using delegate adapters from Moshi for source,
 * data and license. Reading records in a bitmask whether license appeared. If it did, the Receipt
 * constructor is called directly; if not, a cached constructor found by reflection receives the
 * mask so license takes its default. Writing emits the three keys in a fixed order.
 */
package com.cyriro.android.api.common

import app.model.PurchaseSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ReceiptJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Receipt>() {
    /**
     * selectName returns these positions, 0 to 2, and fromJson's when branches are keyed on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("source", "data", "license")

    private val sourceAdapter: JsonAdapter<PurchaseSource> = moshi.adapter(PurchaseSource::class.java, emptySet(), "source")

    /**
     * Reading into Any yields Moshi's untyped forms, such as maps, lists, doubles, strings and
     * booleans.
     */
    private val dataAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "data")

    private val licenseAdapter: JsonAdapter<License?> = moshi.adapter(License::class.java, emptySet(), "license")

    @Volatile
    private var constructorRef: Constructor<Receipt>? = null

    override fun fromJson(reader: JsonReader): Receipt {
        var source: PurchaseSource? = null
        var data: Map<String, Any>? = null
        var license: License? = null
        // Only bit 0x4, for license at position 2, is ever cleared; source and data are checked
        // with missingProperty instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> source = sourceAdapter.fromJson(reader) ?: throw unexpectedNull("source", "source", reader)
                // Errors for this key name the property data_ and the JSON key data.
                1 -> data = dataAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data", reader)
                2 -> {
                    // license clears its bit even when the JSON value is null, so an explicit null
                    // is kept rather than replaced by the default.
                    license = licenseAdapter.fromJson(reader)

                    // Mask out this parameter; it has a default value.
                    mask0 = mask0 and 0x4.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        // -1 with bit 0x4 cleared is 0xfffffffb, meaning license was present; an object with only
        // source and data keeps the bit set and takes the reflective path.
        if (mask0 == 0xfffffffb.toInt()) {
            return Receipt(
                    source = source ?: throw missingProperty("source", "source", reader),
                    data = data ?: throw missingProperty("data_", "data", reader),
                    license = license
            )
        }
        // Looks up the constructor that takes the three properties plus an Int mask and the
        // marker, and caches it in constructorRef.
        val localConstructor = this.constructorRef ?: Receipt::class.java.getDeclaredConstructor(PurchaseSource::class.java,
                Map::class.java, License::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // With bit 0x4 set in mask0, the constructor uses license's default, and the trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
                source ?: throw missingProperty("source", "source", reader),
                data ?: throw missingProperty("data_", "data", reader),
                license,
                mask0,
                null
        )
    }

    /**
     * Throws on a null Receipt unless the adapter is wrapped with nullSafe(); a null license still
     * has its key written and its null handed to licenseAdapter.
     */
    override fun toJson(writer: JsonWriter, value_: Receipt?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        sourceAdapter.toJson(writer, value_.source)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("license")
        licenseAdapter.toJson(writer, value_.license)
        writer.endObject()
    }

    /**
     * 29 is the length of the returned label, GeneratedJsonAdapter(Receipt).
     */
    public override fun toString(): String {
        return buildString(29) {
            append("GeneratedJsonAdapter").append('(').append("Receipt").append(')')
        }
    }
}
