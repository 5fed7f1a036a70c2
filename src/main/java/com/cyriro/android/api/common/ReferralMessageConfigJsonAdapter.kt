/*
 * Converts ReferralMessageConfig to and from JSON with Moshi. Since both properties have defaults,
 * fromJson records in a bit mask which keys it read and chooses a constructor from that mask.
 * toJson always writes both keys through the one MessageConfigOptions adapter.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import java.lang.reflect.Constructor

class ReferralMessageConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReferralMessageConfig>() {
    private val options: JsonReaderOptions = JsonReaderOptions.of("quizResults",
        "tenDayStreak")

    private val optionsAdapter: JsonAdapter<MessageConfigOptions> =
        moshi.adapter(MessageConfigOptions::class.java, emptySet(), "quizResults")

    @Volatile
    private var constructorRef: Constructor<ReferralMessageConfig>? = null

    override fun fromJson(reader: JsonReader): ReferralMessageConfig {
        var quizResults: MessageConfigOptions? = null
        var tenDayStreak: MessageConfigOptions? = null
        // All bits start set; reading quizResults clears bit 0 and reading tenDayStreak clears bit
        // 1, even when the value is JSON null.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    quizResults = optionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    tenDayStreak = optionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both keys were read, so the plain constructor suffices. Example: only
        // quizResults present leaves 0xfffffffe with bit 1 still set, so tenDayStreak takes its
        // default.
        if (mask0 == 0xfffffffc.toInt()) {
            return ReferralMessageConfig(
                quizResults = quizResults,
                tenDayStreak = tenDayStreak
            )
        } else {
            val localConstructor: Constructor<ReferralMessageConfig>? =
                this.constructorRef
            val constructor: Constructor<ReferralMessageConfig> =
                localConstructor ?: ReferralMessageConfig::class.java.getDeclaredConstructor(MessageConfigOptions::class.java, MessageConfigOptions::class.java, Int::class.javaPrimitiveType, JsonAnnotations.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Set bits in the mask tell the constructor which arguments to replace with their
            // defaults, and the trailing null fills the marker parameter.
            return constructor.newInstance(quizResults, tenDayStreak, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ReferralMessageConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("quizResults")
        optionsAdapter.toJson(writer, value.quizResults)
        writer.name("tenDayStreak")
        optionsAdapter.toJson(writer, value.tenDayStreak)
        writer.endObject()
    }

    /**
     * 43 is 21 for the prefix, 21 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ReferralMessageConfig").append(')')
    }
}
