/*
 * Reads and writes ElkLabels as a JSON object with six optional string keys, all handled by one
 * String adapter. fromJson records in a bit mask which keys appeared. It uses the primary
 * constructor when all six did and the reflected default-argument constructor otherwise, caching
 * that constructor in a volatile field. toJson writes all six keys in declaration order.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ElkLabelsJsonAdapter(moshi: Moshi) : JsonAdapter<ElkLabels>() {
    /**
     * Key order fixes the selectName indexes 0 to 5 and so the mask bit each key clears.
     */
    private val options = JsonReader.Options.of(
            "examName",
            "bundleName",
            "trackingCampaign",
            "doYouFeelImprovement",
            "howLikelyToRecommend",
            "moreInfo"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "examName")

    @Volatile
    private var constructorRef: Constructor<ElkLabels>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ElkLabels)"

    override fun fromJson(reader: JsonReader): ElkLabels {
        reader.beginObject()
        // A cleared bit marks a parameter that was read and does not take its default
        var mask = -1
        var examName: String? = null
        var bundleName: String? = null
        var trackingCampaign: String? = null
        var doYouFeelImprovement: String? = null
        var howLikelyToRecommend: String? = null
        var moreInfo: String? = null
        while (reader.hasNext()) {
            // Unlike the required keys of ElkEvent, a JSON null here is accepted as the value and
            // still counts as present, clearing its bit. Unknown keys, reported as -1, are skipped
            // with their values.
            when (reader.selectName(options)) {
                0 -> {
                    examName = stringAdapter.fromJson(reader)
                    // Bit n belongs to constructor parameter n: examName clears bit 0, bundleName
                    // clears bit 1, and so on up to moreInfo at bit 5.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    bundleName = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    trackingCampaign = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    doYouFeelImprovement = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    howLikelyToRecommend = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    moreInfo = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 5 takes 63 from -1, leaving -64, which is 0xffffffc0. So this path
        // needs every key present, even if its value is null.
        if (mask == 0xffffffc0.toInt()) {
            return ElkLabels(
                    examName,
                    bundleName,
                    trackingCampaign,
                    doYouFeelImprovement,
                    howLikelyToRecommend,
                    moreInfo
            )
        }
        val localConstructor: Constructor<ElkLabels>? = this.constructorRef
        val constructor: Constructor<ElkLabels> = if (localConstructor == null) {
            // The types list the six String parameters of ElkLabels in order, then the Int mask
            // and the marker; they must track any change to that constructor.
            val initializedConstructor =
                    ElkLabels::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = initializedConstructor
            initializedConstructor
        } else {
            localConstructor
        }
        // Example: JSON with only examName leaves the mask at 0xfffffffe, so the other five
        // parameters take their declared defaults.
        return constructor.newInstance(
                examName,
                bundleName,
                trackingCampaign,
                doYouFeelImprovement,
                howLikelyToRecommend,
                moreInfo,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ElkLabels?) {
        // A null ElkLabels throws here; only a nullSafe wrapper lets null through.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("examName")
        stringAdapter.toJson(writer, value_.examName)
        writer.name("bundleName")
        stringAdapter.toJson(writer, value_.bundleName)
        writer.name("trackingCampaign")
        stringAdapter.toJson(writer, value_.trackingCampaign)
        writer.name("doYouFeelImprovement")
        stringAdapter.toJson(writer, value_.doYouFeelImprovement)
        writer.name("howLikelyToRecommend")
        stringAdapter.toJson(writer, value_.howLikelyToRecommend)
        writer.name("moreInfo")
        stringAdapter.toJson(writer, value_.moreInfo)
        writer.endObject()
    }
}
