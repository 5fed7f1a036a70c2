/*
 * Stores and loads Moshi-serialized objects and arrays as UTF-8 JSON files in the app's private
 * files directory, using the Moshi instance taken from the API client. The typed reads and writes
 * build an adapter for the given class, append ".json" to the name and go through readFile or
 * writeFile; the key-based pair turns the key's string into a file name and moves raw strings. All
 * public methods are synchronized on this instance, so calls from different threads do not
 * interleave. Typed failures are reported to analytics and then rethrown.
 */
package app.common

import android.content.Context
import analytics.AnalyticsTracker
import com.squareup.moshi.internal.NullSafeJsonAdapter as JsonStringWriter
import com.squareup.moshi.internal.Util as JsonAnnotations
import app.sync.RemoteApiClient
import com.cyriro.android.api.common.CompositeKey
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import kotlin.reflect.KClass

class FileStorage(
    val context: Context,
    private val analytics: AnalyticsTracker,
    api: RemoteApiClient
) {
    private val moshi = api.moshi

    @Synchronized
    fun <T : Any> readArrayFromStorage(clazz: KClass<Array<T>>, fileName: String): Array<T> {
        return try {
            val adapter = moshi.adapter<Array<T>>(
                clazz.java,
                JsonAnnotations.NO_ANNOTATIONS,
                null
            )
            // A file holding the JSON literal null parses to null; it is turned into an
            // IOException so the caller gets no null and the catch reports it.
            val t = adapter.fromJson(readFile(fileName + ".json"))
            if (t == null) {
                throw IOException()
            }
            t
        } catch (exception: Exception) {
            analytics.logLocalStorageError(
                "readArrayFromStorage failed for $fileName.",
                exception.message,
                exception
            )
            // Rethrown after logging, so callers still receive the original exception.
            throw exception
        }
    }

    @Synchronized
    fun readFileForKey(key: CompositeKey): String {
        // Slashes in the key would be read as directories, so they are replaced.
        val adapter = key.toString().replace('/', '_') + ".json"
        return readFile(adapter)
    }

    private fun readFile(fileName: String): String {
        // getFileStreamPath resolves the name inside the app's files directory; existence and
        // readability are checked first so the error message carries the full path.
        val file = context.getFileStreamPath(fileName)
        if (!file.exists()) {
            throw FileNotFoundException("The local file was not found: ${file.path}")
        }
        if (!file.canRead()) {
            throw IOException("The local file could not be read: ${file.path}")
        }
        val fileStream = context.openFileInput(fileName)
        val text = InputStreamReader(fileStream, Charsets.UTF_8)
        val bufferedReader = BufferedReader(text, DEFAULT_BUFFER_SIZE)
        // use closes the reader and its underlying stream even when readText throws.
        return bufferedReader.use { it.readText() }
    }

    @Synchronized
    fun <T : Any> readFromStorage(clazz: KClass<T>, fileName: String, log: Boolean): T {
        return try {
            val adapter = moshi.adapter<T>(
                clazz.java,
                JsonAnnotations.NO_ANNOTATIONS,
                null
            )
            val file = readFile(fileName + ".json")
            val fromJson = adapter.fromJson(file)
            if (fromJson == null) {
                throw IOException()
            }
            fromJson
        } catch (error: Exception) {
            // Only this read lets the caller skip the analytics report; the exception is rethrown
            // either way.
            if (log) {
                analytics.logLocalStorageError(
                    "readFromStorage failed for $fileName",
                    error.message,
                    error
                )
            }
            throw error
        }
    }

    @Synchronized
    fun <T : Any> writeArrayToStorage(fileName: String?, objectToWrite: Array<T?>) {
        try {
            val adapter = moshi.adapter<Array<T?>>(
                objectToWrite.javaClass,
                JsonAnnotations.NO_ANNOTATIONS,
                null
            )
            // The null-safe wrapper writes a null value as JSON null instead of handing it to the
            // inner adapter.
            val stringWriter = JsonStringWriter(adapter)
            writeFile(
                stringWriter.toJson(objectToWrite),
                fileName + ".json"
            )
        } catch (error: Exception) {
            analytics.logLocalStorageError(
                "writeArrayToStorage failed for $fileName",
                error.message,
                error
            )
            throw error
        }
    }

    @Synchronized
    fun writeFileForKey(key: CompositeKey, writeString: String) {
        // There is no try/catch here, so write errors reach the caller without an analytics
        // report.
        writeFile(writeString, key.toString().replace('/', '_') + ".json")
    }

    @Synchronized
    fun <T : Any> writeToStorage(objectToWrite: T, fileName: String) {
        try {
            val adapter = moshi.adapter<T>(objectToWrite.javaClass, JsonAnnotations.NO_ANNOTATIONS, null)
            val stringWriter = JsonStringWriter(adapter)
            writeFile(stringWriter.toJson(objectToWrite), fileName + ".json")
        } catch (error: Exception) {
            analytics.logLocalStorageError(
                "writeToStorage failed for $fileName.",
                error.message,
                error
            )
            throw error
        }
    }

    private fun writeFile(writeString: String, fileName: String) {
        // MODE_PRIVATE replaces any existing file of this name instead of appending to it.
        val fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
        val outputStreamWriter = OutputStreamWriter(fileOutputStream, Charsets.UTF_8)
        val bufferedWriter = BufferedWriter(outputStreamWriter, DEFAULT_BUFFER_SIZE)
        bufferedWriter.use { it.write(writeString) }
    }
}
