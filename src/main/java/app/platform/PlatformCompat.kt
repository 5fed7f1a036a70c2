/*
 * Bundles many small platform hooks into one class whose instances differ only by kind, which
 * supply() switches on. Instance methods create or recycle bitmaps, build SHA-256 hashers, compare
 * two module versions, route typeface requests through the shared createTypeface helper, or return
 * fixed results. The companion holds stateless helpers: VM and main-thread checks, okio path
 * parsing from a File or String, turning an OkHttp protocol list into names and a length-prefixed
 * byte array, and a two-point Android Path. Apart from the static instance field, the class keeps
 * no mutable state.
 */
package app.platform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.Typeface
import android.os.Looper
import androidx.datastore.core.CorruptionException
import app.parcel.FlagRegistry
import app.parcel.ValueSupplier
import app.storage.StorageConfig
import app.tasks.TaskSource
import billing.ResultMapper
import bitmaps.BitmapProvider
import buffers.InputBuffer
import cachekeys.KeyWriter
import callbacks.Callback
import com.google.android.gms.internal.measurement.U2_2
import com.google.android.gms.internal.measurement.W2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.play_billing.j2_2
import digests.DigestHasher
import directories.DirectoryProvider
import filenames.FileNameProvider
import androidx.compose.ui.text.font.GenericFontFamily as FontFamilySpec
import androidx.compose.ui.text.font.PlatformTypefaces as FontResolver
import androidx.compose.ui.text.font.FontWeight as FontWeightSpec
import formats.FormatHolder
import hashing.HasherFactory
import http.HttpClient
import http.HttpEndpoint
import okhttp3.Protocol as HttpProtocol
import labels.Labels
import media.SampleSource
import modules.VersionPolicy
import modules.VersionSource
import okio.internal.`-Path` as PathParser
import okio.Buffer as DataBuffer
import okio.Path as FilePath
import segments.Segment
import segments.SegmentPrinter
import selection.SelectionResult
import settings.CacheSettings
import timing.TimeSource
import java.io.EOFException
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap

open class PlatformCompat : TaskSource, DirectoryProvider, BitmapProvider, SampleSource, FileNameProvider,
    VersionPolicy, HasherFactory, SegmentPrinter, KeyWriter, TimeSource, ResultMapper, FontResolver,
    ValueSupplier {

    /**
     * Picks the branch supply() takes: 27 and 28 have their own, and every other value takes the
     * default branch. That includes the 4, 11 and 8 set by the StorageConfig, CacheSettings and
     * HttpEndpoint constructors.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(storageConfig: StorageConfig) {
        kind = 4
    }

    constructor(cacheSettings: CacheSettings) {
        kind = 11
        CacheSettings.DEFAULT_KEY
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    constructor(endpoint: HttpEndpoint, httpClient: HttpClient) {
        kind = 8
    }

    companion object {
        @JvmField
        var instance: PlatformCompat? = null

        @JvmStatic
        fun isDalvikVm(): Boolean {
            // Kotlin's == is null-safe, so a missing java.vm.name property gives false instead of
            // throwing.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // myLooper() is null on a thread without a Looper, which compares unequal to the main
            // Looper and gives false.
            return Looper.myLooper() === Looper.getMainLooper()
        }

        /**
         * File.toString() gives the path as the File was built, not its absolute form, and the
         * path is parsed without normalising.
         */
        @JvmStatic
        fun fileToSource(file: File): FilePath {
            FilePath.SEPARATOR
            return stringToSource(file.toString(), false)
        }

        @JvmStatic
        fun stringToSource(value: String, normalize: Boolean): FilePath {
            PathParser.slash
            // The parser reads from an okio Buffer, so the string is copied into a fresh one
            // first, and normalize passes through unchanged.
            val buffer = DataBuffer()
            buffer.writeString(value)
            return PathParser.parse(buffer, normalize)
        }

        /**
         * Keeps the input order and any duplicates but drops every HTTP_1_0 entry. For example,
         * [HTTP_1_0, HTTP_1_1, HTTP_2] gives ["http/1.1", "h2"], and an empty list gives an empty
         * list.
         */
        @JvmStatic
        fun protocolNames(protocols: List<HttpProtocol>): ArrayList<String> {
            val filtered = ArrayList<HttpProtocol>()
            for (element in protocols) {
                if (element != HttpProtocol.HTTP_1_0) {
                    filtered.add(element)
                }
            }
            val names = ArrayList<String>(filtered.size)
            for (item in filtered) {
                names.add(item.protocolName)
            }
            return names
        }

        /**
         * Example: [HTTP_1_1, HTTP_2] becomes 0x08 "http/1.1" 0x02 "h2", 12 bytes in all;
         * protocolNames has already removed any HTTP_1_0.
         */
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<HttpProtocol>): ByteArray {
            val buffer = DataBuffer()
            // Each name is written with a one-byte length prefix.
            for (element in protocolNames(protocols)) {
                buffer.writeByte(element.length)
                buffer.writeString(element)
            }
            return buffer.readBytes(buffer.size)
        }

        @JvmStatic
        fun linePath(f: Float, f2: Float, f3: Float, f4: Float): Path {
            val path = Path()
            path.moveTo(f, f2)
            path.lineTo(f3, f4)
            return path
        }

        /** @suppress */
        @JvmStatic
        fun createTypeface(
            withDefaultFontFamily: String?,
            weight: FontWeightSpec,
            italic: Int
        ): Typeface {
            // Only italic 0 with NORMAL weight and a null or empty family returns the shared
            // Typeface.DEFAULT. Anything else goes through the three-argument Typeface.create with
            // the numeric weight, and it is italic only when italic is 1. Example: null family,
            // weight 700, italic 1 gives Typeface.create(Typeface.DEFAULT, 700, true).
            return if (italic == 0 && weight == FontWeightSpec.NORMAL && (withDefaultFontFamily == null || withDefaultFontFamily.length == 0)) {
                Typeface.DEFAULT
            } else Typeface.create(
                if (withDefaultFontFamily == null) Typeface.DEFAULT else Typeface.create(
                    withDefaultFontFamily,
                    Typeface.NORMAL
                ),
                weight.weight,
                italic == 1
            )
        }
    }

    /**
     * Hands only f to the outline's lineTo, with 0 as the second coordinate, so f2 and f3 do not
     * affect the result.
     */
    open fun moveTo(f: Float, f2: Float, f3: Float, scrollPosition: ShapeOutline) {
        scrollPosition.lineTo(f, 0.0f)
    }

    /**
     * Rethrows the same exception, so the corruption reaches the caller and no replacement value
     * is returned.
     */
    override fun handleCorruption(exception: CorruptionException): Any? {
        throw exception
    }

    override fun apply(o: Any?): Any? {
        return (o as j2_2).b()
    }

    override fun execute(callback: Callback): Any? {
        throw NullPointerException()
    }

    override fun readInto(holder: FormatHolder, buffer: InputBuffer, flags: Int): Int {
        buffer.flags = 4
        return -4
    }

    override fun onLevelChanged(level: Int) {
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * choice is 0 only when both versions are 0. Otherwise it is -1 when the first version is at
     * least the second and 1 when the second is higher. Examples: (0, 0) gives 0, (0, 5) gives 1,
     * (5, 5) gives -1, (7, 3) gives -1. getSecondVersion receives true only when the first version
     * is 0.
     */
    override fun select(
        widgetsToMeasure: Context,
        moduleName: String,
        fontResource: VersionSource
    ): SelectionResult {
        val typefaceAttr = SelectionResult()
        val firstVersion = fontResource.getFirstVersion(widgetsToMeasure, moduleName)
        typefaceAttr.firstVersion = firstVersion
        val symbol: Int
        if (firstVersion != 0) {
            symbol = fontResource.getSecondVersion(widgetsToMeasure, moduleName, false)
            typefaceAttr.secondVersion = symbol
        } else {
            symbol = fontResource.getSecondVersion(widgetsToMeasure, moduleName, true)
            typefaceAttr.secondVersion = symbol
        }
        val typedArray: Int
        if (typefaceAttr.firstVersion == 0) {
            typedArray = if (symbol == 0) 0 else if (0 >= symbol) -1 else 1
        } else {
            val requestFocus: Int = typefaceAttr.firstVersion
            typedArray = if (requestFocus >= symbol) -1 else 1
        }
        typefaceAttr.choice = typedArray
        return typefaceAttr
    }

    override fun update(key: ByteArray, value: Any?, digest: MessageDigest) {
    }

    override fun getFileName(): String {
        return "inventory.json"
    }

    override fun resolve(
        typefaceId: FontFamilySpec,
        weight: FontWeightSpec,
        italic: Int
    ): Typeface {
        return createTypeface(typefaceId.name, weight, italic)
    }

    override fun allocateBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun resolveDefault(result: FontWeightSpec, italic: Int): Typeface {
        return createTypeface(null, result, italic)
    }

    /**
     * After recycle() the bitmap's pixels are released, and it must not be drawn or read again.
     */
    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Each call gets a new MessageDigest, and a MessageDigest carries state between updates, so
     * the hashers stay independent. The checked NoSuchAlgorithmException is rethrown unchecked.
     */
    override fun create(): Any? {
        return try {
            DigestHasher(MessageDigest.getInstance("SHA-256"))
        } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
            throw RuntimeException(noSuchAlgorithmException)
        }
    }

    override fun convert(value: Long): Long {
        return value
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun complete(callback: Callback): Any? {
        throw NullPointerException()
    }

    override fun printSegment(segment: Segment) {
        println("[Segment " + Labels.segmentKindName(segment.kind) + " " + segment.value)
    }

    /**
     * Only builds the File for the queue subdirectory; nothing is created on disk.
     */
    override fun resolveDirectory(file: File): File {
        return File(file, "queue")
    }

    override fun clear() {
    }

    override fun skip(count: Long): Int {
        return 0
    }

    override fun reset() {
    }

    open fun isOutlineVariant(): Boolean {
        return this is OutlineVariant
    }

    /**
     * Kind 27 returns an Int made by narrowing a Long, which keeps only its low 32 bits. 28 and
     * every other kind return a Boolean. Each branch casts, so a value of another type throws
     * ClassCastException.
     */
    override fun supply(): Any? {
        return when (kind) {
            27 -> {
                FlagRegistry.entries
                U2_2.C.get()
                (W2.o0.b() as Long).toInt()
            }
            28 -> {
                FlagRegistry.entries
                i4_2.C.B.B as j4_2
                k4_2.a.b() as Boolean
            }
            else -> {
                FlagRegistry.entries
                g3_2.C.B.B as h3_2
                i3_2.a.b() as Boolean
            }
        }
    }
}
