/*
 * Converts UserFlags to and from JSON with Moshi. fromJson tracks whether "assignmentsEnabled"
 * appeared using a one-bit mask: if it did, the constructor is called directly, otherwise the
 * Kotlin synthetic defaults constructor is called by reflection so the declared default applies.
 * toJson always writes the single key.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader.Options


import com.squareup.moshi.JsonAdapter

import java.lang.reflect.Constructor

class UserFlagsJsonAdapter(moshi: Moshi) : JsonAdapter<UserFlags>() {
    private val jsonOptions = Options.of("assignmentsEnabled")

    /**
     * Requests the primitive boolean adapter, which does not accept null, so a JSON null reaches
     * the unexpectedNull check.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "assignmentsEnabled")

    @Volatile
    private var cachedConstructor: Constructor<UserFlags>? = null

    override fun fromJson(reader: JsonReader): UserFlags {
        // The initial false is only a placeholder; when the key is absent the synthetic
        // constructor ignores it because bit 0 stays set.
        var assignmentsEnabled: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(jsonOptions)) {
                0 -> {
                    assignmentsEnabled =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "assignmentsEnabled",
                                "assignmentsEnabled",
                                reader,
                            )
                    // Bit 0 corresponds to the constructor's first and only parameter.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE means bit 0 was cleared, so the key was read and assignmentsEnabled is
        // non-null here.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UserFlags(assignmentsEnabled!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<UserFlags> =
                this.cachedConstructor
                    ?: UserFlags::class.java
                        .getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.cachedConstructor = it }
            // With mask0 still -1, the synthetic constructor substitutes the default false for
            // assignmentsEnabled; the trailing null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(assignmentsEnabled, mask0, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: UserFlags?,
    ) {
        // Null input is rejected here, so nullable values need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("assignmentsEnabled")
        booleanAdapter.toJson(writer, value.assignmentsEnabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserFlags)"
}
