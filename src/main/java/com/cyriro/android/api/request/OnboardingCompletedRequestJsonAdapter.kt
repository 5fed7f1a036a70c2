/*
 * Reads and writes OnboardingCompletedRequest using one shared String adapter for all five keys.
 * fromJson collects the fields into nullable locals and records in mask0 which defaulted fields
 * were present. If all three defaulted fields were present, it calls the public constructor
 * directly. Otherwise it calls the Kotlin synthetic defaults constructor through reflection,
 * passing the mask, and caches that constructor in a field shared by every call. toJson always
 * writes all five keys in a fixed order.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Strict codegen adapter for [OnboardingCompletedRequest]. Reading fails when
 * [OnboardingCompletedRequest.onboardingResult] or [OnboardingCompletedRequest.firstExamGuid]
 * is missing; the other fields fall back to their defaults.
 */
class OnboardingCompletedRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OnboardingCompletedRequest>() {

    /**
     * selectName returns the index of the matched key in this list, so the order here must match
     * the numbered branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "onboardingResult",
            "firstExamGuid",
            "firstBundleId",
            "signedUpOn",
            "mobileAppId",
        )

    /**
     * All five properties are non-null Strings, so this one adapter serves every field in both
     * directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "onboardingResult")

    @Volatile
    private var cachedConstructor: Constructor<OnboardingCompletedRequest>? = null

    /**
     * Each key is validated as it is read: a JSON null for any key throws at once. Missing
     * required keys are only detected after the whole object is consumed. If a key repeats, the
     * later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): OnboardingCompletedRequest {
        reader.beginObject()

        var onboardingResult: String? = null
        var firstExamGuid: String? = null
        var firstBundleId: String? = null
        var signedUpOn: String? = null
        var mobileAppId: String? = null
        // mask0 starts as -1, with every bit set. A set bit i tells the synthetic constructor to
        // use the default for parameter i. Reading a defaulted field clears its bit.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra server fields do not fail
                    // the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    onboardingResult = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("onboardingResult", "onboardingResult", reader)
                }

                1 -> {
                    firstExamGuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstExamGuid", "firstExamGuid", reader)
                }

                2 -> {
                    firstBundleId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstBundleId", "firstBundleId", reader)
                    // Bits 2, 3 and 4 match parameter positions 2 to 4. For example, JSON with
                    // only signedUpOn among the defaulted keys gives -1 and not 0x8 = -9, which
                    // leaves bits 2 and 4 set so firstBundleId and mobileAppId take their
                    // defaults.
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    signedUpOn = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("signedUpOn", "signedUpOn", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    mobileAppId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mobileAppId", "mobileAppId", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        // The missing-property checks below come after endObject, so the reader's position is past
        // the object when the errors are built.
        reader.endObject()

        // -29 means all three fields with defaults were present in the JSON.
        if (mask0 == -29) {
            // Clearing 0x4, 0x8 and 0x10 (28) from -1 gives -29, so reaching here proves all three
            // defaulted locals were assigned non-null, which is why the plain casts hold.
            return OnboardingCompletedRequest(
                onboardingResult = onboardingResult ?: throw Util.missingProperty("onboardingResult", "onboardingResult", reader),
                firstExamGuid = firstExamGuid ?: throw Util.missingProperty("firstExamGuid", "firstExamGuid", reader),
                firstBundleId = firstBundleId as String,
                signedUpOn = signedUpOn as String,
                mobileAppId = mobileAppId as String,
            )
        } else {
            // Some defaults are still needed, so go through the synthetic defaults constructor.
            val cached = cachedConstructor
            // The constructor's signature is the five Strings, then the Int mask, then the marker
            // type, which is the shape Kotlin emits for a class with default arguments.
            val ctor =
                cached
                    ?: OnboardingCompletedRequest::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { cachedConstructor = it }
            // Absent defaulted fields are passed as null and replaced inside the constructor
            // because their mask bits are still set. Bits 0 and 1 also stay set, but those
            // parameters have no defaults. The trailing null fills the marker slot.
            return ctor.newInstance(
                onboardingResult ?: throw Util.missingProperty("onboardingResult", "onboardingResult", reader),
                firstExamGuid ?: throw Util.missingProperty("firstExamGuid", "firstExamGuid", reader),
                firstBundleId,
                signedUpOn,
                mobileAppId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OnboardingCompletedRequest?,
    ) {
        // Null input is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("onboardingResult")
        stringAdapter.toJson(writer, value_.onboardingResult)
        writer.name("firstExamGuid")
        stringAdapter.toJson(writer, value_.firstExamGuid)
        writer.name("firstBundleId")
        stringAdapter.toJson(writer, value_.firstBundleId)
        writer.name("signedUpOn")
        stringAdapter.toJson(writer, value_.signedUpOn)
        writer.name("mobileAppId")
        stringAdapter.toJson(writer, value_.mobileAppId)
        writer.endObject()
    }

    /**
     * The capacity of 48 is the exact length: 21 characters of prefix, 26 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("OnboardingCompletedRequest").append(')') }
}
