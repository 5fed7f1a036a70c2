/*
 * Implements several small callback, factory and logging interfaces in one class, so one object
 * can answer all of them, and the companion holds a volatile slot for a shared instance. Most
 * overrides return a new object, delegate to a library call or do nothing, while logInstallResult
 * turns result codes into names under the "ProfileInstaller" log tag. The variant fixed at
 * construction decides which flag value supply returns. The companion adds stateless helpers:
 * per-tab indicator bounds that updateIndicatorBounds blends between, base64 and hex decoding, and
 * byte-string builders.
 */
package app.services

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import app.actions.ActionFactory
import app.actions.ActionSetExam
import app.actions.ActionSetMode
import app.actions.LocalDateTimeState
import com.google.android.material.animation.AnimationUtils as Interpolation
import app.arrays.ArrayCopies
import okio.Path as ActionSetTheme
import okio.`-Base64` as Base64Alphabet
import okio.`-SegmentedByteString` as ByteChecks
import okio.ByteString as ByteData
import okio.internal.ResourceFileSystem.Companion as EntryDefaults
import okio.internal.`-ByteString` as HexDigits
import coil.memory.MemoryCache.Key as CacheKey
import app.clock.TimeSource
import app.ui.binding.ActionRowBinding
import app.exams.ExamDateState
import app.factory.ServiceFactory
import app.bridge.JsonReaderOptions
import app.loaders.ActionSetLanguage
import com.bumptech.glide.load.model.MultiModelLoaderFactory as LoaderFactoryRegistry
import com.bumptech.glide.load.model.GlideUrl as ModelKey
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory as ResourceLoaderFactory
import app.measurement.FlagLists
import app.measurement.FlagSupplier
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult as VersionSelection
import app.profiles.ProfileCallback
import com.google.firebase.components.ComponentFactory
import app.reminders.ReminderRowState
import app.storage.DiskStore
import app.tabs.RalsaRoResult
import kotlin.text.Charsets as TextCharsets
import app.text.TextMatching
import app.ui.Dimensions
import app.util3.ReminderStatus
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions as ReminderType
import app.coroutine.SectionBinding
import identity.ReaderInput
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.R2_2
import com.google.android.gms.internal.measurement.S2_2
import com.google.android.gms.internal.measurement.T2
import com.google.android.gms.internal.measurement.X2_2
import com.google.android.gms.internal.measurement.Y2
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.cyriro.android.ContainerApplication
import java.io.File
import java.io.InputStream
import java.io.Serializable
import java.util.Locale

/**
 * Shared implementation of several small callback and factory interfaces.
 * [variant] selects the value returned by [supply].
 */
open class AppServices : ServiceFactory, ActionFactory, TimeSource, ReminderStatus, DiskStore, ComponentFactory, ProfileCallback, ExamDateState, ResourceLoaderFactory, FlagSupplier {

    /**
     * Set once in a constructor; supply switches on it, with 26, 27 and 28 as explicit cases and
     * every other value, including the 7 set by the application constructor, going to the default
     * branch.
     */
    val variant: Int

    constructor(variant: Int) {
        this.variant = variant
    }

    constructor(application: ContainerApplication) {
        variant = 7
        // Reads package, carrier, locale and device details; none of the values are kept.
        try {
            // Exceptions from the package and telephony lookups are caught and dropped, so they
            // cannot abort construction.
            val pm = application.packageManager
            pm?.getPackageInfo(application.packageName, 0)
        } catch (e: Exception) {
        }
        try {
            // The safe cast yields null instead of throwing when the service is absent or of
            // another type, and the call after it is then skipped.
            val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            telephonyManager?.networkOperatorName
        } catch (e: Exception) {
        }
        Locale.getDefault().language
        "android ${Build.VERSION.RELEASE}"
        Build.BRAND
        Build.MANUFACTURER
        Build.MODEL
    }

    /**
     * Asks the registry for the loader from GlideUrl models to InputStream and wraps it in
     * ActionSetLanguage with the argument 1.
     */
    override fun createFetcher(registry: LoaderFactoryRegistry): ModelLoader {
        return ActionSetLanguage(registry.loaderFor(ModelKey::class.java, InputStream::class.java), 1)
    }

    /**
     * Codes 6, 7 and 8 are logged as errors with obj cast to Throwable as the attached exception,
     * so obj must then be a Throwable or null. All other codes log at debug level, and code 9 or
     * any unlisted code gives an empty message.
     */
    override fun logInstallResult(i: Int, obj: Serializable?) {
        val str = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, obj as Throwable?)
        } else {
            Log.d("ProfileInstaller", str)
        }
    }

    override fun onSessionEvent(
        options: CacheKey,
        sectionBinding: SectionBinding
    ) {
    }

    override fun getProfileFile(options: CacheKey): File? {
        return null
    }

    override fun logDiagnosticsCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Returns 6 for an input of 7 and 3 for every other input, for example resolveLimit(7) = 6 and
     * resolveLimit(0) = 3.
     */
    fun resolveLimit(i: Int): Int {
        return if (i != 7) 3 else 6
    }

    override fun createDiagnostics(): Any {
        return ReminderRowState()
    }

    /**
     * Wall-clock milliseconds since the Unix epoch, so the value jumps if the system clock is
     * changed.
     */
    override fun nowMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun onReset() {
    }

    /**
     * Delegates to the analytics connector registrar's component lambda, passing container through
     * unchanged.
     */
    override fun create(container: ActionRowBinding): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * Both versions are read from reminder for the same context and name, and the remote read
     * passes true as its third argument. Worked cases: local 0 and remote 2 give 1, local 3 and
     * remote 3 give -1, and local 0 and remote 0 give 0.
     */
    override fun resolveInstallStatus(
        context: Context,
        str: String,
        reminder: ReminderType
    ): VersionSelection {
        val selection = VersionSelection()
        selection.localVersion = reminder.localVersion(context, str)
        val s = reminder.remoteVersion(context, str, true)
        selection.remoteVersion = s
        // 0 when neither version exists, -1 when the local one is at least as new, otherwise 1.
        selection.preference = if (selection.localVersion == 0 && s == 0) 0 else if (selection.localVersion >= s) -1 else 1
        return selection
    }

    fun createWrapper(reminder: ReaderInput): JsonReaderOptions {
        return JsonReaderOptions(reminder)
    }

    /**
     * first and second are ignored, and each call returns a new LocalDateTimeState.
     */
    override fun createProfileBuilder(first: Int, second: Int): ActionSetMode {
        return LocalDateTimeState()
    }

    override fun onProfileReady(exam: ActionSetExam) {
    }

    /**
     * Takes the indicator box of the start tab and of the end tab, then moves only the indicator's
     * left and right edges, blending each between the two boxes by fraction and keeping its
     * current top and bottom. toInt drops the fractional part of each float edge before blending.
     */
    fun updateIndicatorBounds(
        tabLayout: TabLayout,
        startView: View?,
        endView: View?,
        fraction: Float,
        indicator: Drawable
    ) {
        val startBounds = tabIndicatorBounds(tabLayout, startView)
        val endBounds = tabIndicatorBounds(tabLayout, endView)
        indicator.setBounds(
            Interpolation.lerp(startBounds.left.toInt(), fraction, endBounds.left.toInt()),
            indicator.bounds.top,
            Interpolation.lerp(startBounds.right.toInt(), fraction, endBounds.right.toInt()),
            indicator.bounds.bottom
        )
    }

    /**
     * Each branch returns one flag value cast to the expected type: a Boolean for 26, 27 and the
     * default, and for 28 a Long narrowed to Int, which keeps only its low 32 bits. A value of any
     * other type makes the cast throw.
     */
    override fun supply(): Any {
        when (variant) {
            26 -> {
                val flags = FlagLists.defaults
                val holder = j3_2.C.B.B as k3_2
                val value = l3_2.a.b() as Boolean
                return value
            }
            27 -> {
                val flags = FlagLists.defaults
                val holder = E3_2.C.B.B as F3_2
                val value = G3_2.a.b() as Boolean
                return value
            }
            28 -> {
                val flags = FlagLists.defaults
                val holder = X2_2.C.B.B as Y2
                return (Z2_2.a.b() as Long).toInt()
            }
            else -> {
                val flags = FlagLists.defaults
                val holder = R2_2.C.B.B as S2_2
                val value = T2.a.b() as Boolean
                return value
            }
        }
    }

    companion object {
        /**
         * Volatile, so a value written on one thread is seen by reads on other threads. Nothing in
         * this class assigns it.
         */
        @Volatile
        var instance: AppServices? = null

        /**
         * False for entries whose name ends in ".class", judged on the name alone; every other
         * entry passes.
         */
        fun isNotClassFile(entry: ActionSetTheme): Boolean {
            val root = EntryDefaults.root
            return !TextMatching.endsWith(entry.name(), ".class", true)
        }

        /**
         * Gives the box the indicator should cover for one tab view, in the coordinates of the
         * view's parent.
         */
        fun tabIndicatorBounds(
            tabLayout: TabLayout,
            startView: View?
        ): RectF {
            // A missing view gives an empty rect at the origin.
            if (startView == null) {
                return RectF()
            }
            // The view's own frame is used when i0 is set or the view is not a
            // RalsaRoResult.
            if (tabLayout.i0 || startView !is RalsaRoResult) {
                return RectF(
                    startView.left.toFloat(),
                    startView.top.toFloat(),
                    startView.right.toFloat(),
                    startView.bottom.toFloat()
                )
            }
            val tabView = startView as RalsaRoResult
            val contentWidth = tabView.getContentWidth()
            val contentHeight = tabView.getContentHeight()
            // The indicator is at least 24 dp wide, converted to pixels for this view's context.
            val minWidth = Dimensions.dpToPx(tabView.getContext(), 24).toInt()
            val width =
                if (contentWidth < minWidth) minWidth else contentWidth
            // The box is centred on the view. A view spanning 100 to 300 horizontally and 0 to 60
            // vertically, with 40 by 20 content and a 48 px minimum, gives left 176, top 20, right
            // 224, bottom 40.
            val centerX = (tabView.getLeft() + tabView.getRight()) / 2
            val centerY = (tabView.getTop() + tabView.getBottom()) / 2
            return RectF(
                (centerX - width / 2).toFloat(),
                (centerY - contentHeight / 2).toFloat(),
                (centerX + width / 2).toFloat(),
                (contentHeight / 2 + centerY).toFloat()
            )
        }

        /** Decodes standard base64 or base64url to bytes; returns null for invalid input. */
        fun decodeBase64(s: String): ByteData? {
            val alphabet = Base64Alphabet.standard
            // Trailing padding and whitespace are trimmed first, so they add nothing to the output
            // size and never reach the decoding loop.
            var limit = s.length
            while (limit > 0) {
                val c = s[limit - 1]
                if (c == '=' || c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    limit--
                } else {
                    break
                }
            }

            // Each character carries 6 bits, so limit characters hold at most limit * 6 / 8 bytes.
            // The Long product keeps that multiplication from overflowing Int for very long
            // strings.
            val out = ByteArray((limit.toLong() * 6L / 8L).toInt())
            var outCount = 0
            var buffer = 0
            var bits = 0
            var charCount = 0

            for (i in 0 until limit) {
                val c = s[i]
                // The standard + and / and the URL-safe - and _ both map to 62 and 63. Whitespace
                // inside the text is skipped without being counted, and any other character makes
                // the whole input invalid.
                val bitsForChar = when (c) {
                    in 'A'..'Z' -> c - 'A'
                    in 'a'..'z' -> c - 'a' + 26
                    in '0'..'9' -> c - '0' + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }

                // Bits collect in buffer, and once 8 or more are pending the top 8 of them become
                // the next byte. Bits shifted past the width of the Int are never read again. For
                // "TWE=", the padding is trimmed and the values 19, 22 and 4 emit the bytes 77 and
                // 97, and the 2 bits left over are dropped.
                buffer = (buffer shl 6) or bitsForChar
                bits += 6
                charCount++
                if (bits >= 8) {
                    out[outCount++] = (buffer shr (bits - 8) and 0xff).toByte()
                    bits -= 8
                }
            }

            // A single trailing character cannot hold a whole byte.
            if (charCount % 4 == 1) {
                // For example, 5 counted characters leave one after a full group of four, so they
                // return null.
                return null
            }

            // Whitespace inside the text makes the size estimate too large, so the array is
            // trimmed to the bytes actually written. "TW E" reserves 3 bytes but writes 2.
            return if (outCount == out.size) ByteData(out) else ByteData(out.copyOf(outCount))
        }

        fun decodeHex(s: String): ByteData {
            // An odd length fails with IllegalArgumentException before any decoding, and an empty
            // string gives an empty byte string.
            require(s.length % 2 == 0) { "Unexpected hex string: $s" }

            val result = ByteArray(s.length / 2)
            for (i in result.indices) {
                // The first character of each pair is the high nibble. Digit values 1 and 15 give
                // 1 shl 4 + 15 = 31.
                val d1 = HexDigits.digitValue(s[i * 2]) shl 4
                val d2 = HexDigits.digitValue(s[i * 2 + 1])
                // Sums above 127 wrap to negative bytes, so 255 is stored as -1.
                result[i] = (d1 + d2).toByte()
            }
            return ByteData(result)
        }

        /** Returns a byte string holding the encoded bytes of [s], with [s] kept as its text. */
        fun fromUtf8(s: String): ByteData {
            val byteString = ByteData(s.toByteArray(TextCharsets.utf8))
            byteString.text = s
            return byteString
        }

        /** Returns a byte string holding a copy of [bs]. */
        fun fromBytes(bs: ByteArray): ByteData {
            val byteString = ByteData.empty
            ByteChecks.checkRange(bs.size, 0, bs.size)
            val byteArray = ArrayCopies.copyRange(bs, 0, bs.size)
            return ByteData(byteArray)
        }
    }

}
