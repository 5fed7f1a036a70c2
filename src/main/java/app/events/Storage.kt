package app.events

import android.content.Context
import android.content.SharedPreferences
import com.amplitude.android.norlavo.Diagnostics
import com.amplitude.android.norlavo.NorlaVo
import java.io.File

class Storage(
        val sessionManager: NorlaVo,
        context: Context,
        val callback: Logger
) : ImageRow {

    /**
     * The name of the [SharedPreferences] file used by the storage.
     */
    private val preferencesName = "amplitude-session-replay-replay-sequence"

    /**
     * The parent directory where replay sequence within replay session will be stored.
     */
    private val storageDirName = "amplitude-session-replay"

    /**
     * Preferences that hold the sequence id and the name of the current events file.
     */
    val prefs: SharedPreferences =
            context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    /**
     * The storage directory for replay sequence within replay session.
     */
    val storageDir: File = context.getDir(storageDirName, Context.MODE_PRIVATE)

    /** key for replay storage current sequence id */
    val replayStorageCurrentSequenceIdKey: String = "replay-storage-current-sequence-id"

    /** Sequence id of the next events file. */
    var sequenceId: Int =
            prefs.getString(replayStorageCurrentSequenceIdKey, null).let { stored ->
                val id = stored?.toInt() ?: 0
                // On first run 0 is written back so the key exists from then on; a stored value
                // that isn't a number makes toInt throw here, during construction.
                if (stored == null) putPreference(replayStorageCurrentSequenceIdKey, id.toString())
                id
            }

    /**
     * Starts a new events file for the next sequence id and deletes the previous file if it
     * holds no events.
     *
     * @return the name of the new file
     */
    fun rotateFile(): String {
        // Read the previous file name before it is overwritten below, so it can be checked for
        // emptiness afterwards.
        val previousFile = prefs.getString("persistent-storage-current-file-uri", null)
        // The name uses the id before the increment: with session 5 and sequence 3 this gives
        // "replay-sequence-5-3", and 4 is stored for the next file.
        val fileName = "replay-sequence-${sessionManager.sessionId}-${sequenceId}"
        putPreference(replayStorageCurrentSequenceIdKey, "${++sequenceId}")
        prefs.edit().putString("persistent-storage-current-file-uri", fileName).apply()

        // A previous file that is missing also reads as null and goes to deleteFile, which then
        // only logs a warning; a file with only delimiters counts as empty.
        previousFile?.let {
            val fileEvents = readEvents(previousFile)
            if (fileEvents.isNullOrEmpty()) {
                deleteFile(previousFile)
            }
        }

        return fileName
    }

    /**
     * Deletes the file at [fileName].
     *
     * @param fileName the name of the file to delete
     */
    fun deleteFile(fileName: String) {
        val file = File(this.storageDir, fileName)
        if (!file.exists()) {
            callback.warn { "File $fileName does not exist" }
            return
        }
        file.delete()
    }

    /**
     * Appends the given [events] to the current events file, starting a new file when the
     * current one would grow past 9 MB.
     */
    fun persistEvents(events: ServiceContext) {
        val eventList: List<ServiceContext> = listOf(events)

        // The first write with no stored file name starts a new file through rotateFile.
        val fileName =
                prefs.getString("persistent-storage-current-file-uri", null) ?: rotateFile()

        try {
            var eventsSize = 0L
            val eventsStringList =
                    eventList.map {
                        var eventString =
                                if (it is ServiceContext) {
                                    sessionManager.packFn(it)
                                } else {
                                    null
                                }
                        val output = callback.output
                        if (eventString == null) {
                            output?.log("Failed to serialize data")
                        } else if (!eventString.contains("\u0000")) {
                            val size =
                                    try {
                                        eventString.toByteArray(Charsets.UTF_8).size.toLong()
                                    } catch (ex: Throwable) {
                                        -1L
                                    }
                            eventsSize += size
                            callback.verbose { "Event String Length $size" }
                        } else {
                            output?.log("Data contains delimiter, rejecting data")
                            Diagnostics.trackError("DelimiterInData", "PersistentStorage")
                            eventString = null
                        }
                        eventString
                    }

            val eventsString = eventsStringList.filterNotNull().joinToString("\u0000", postfix = "\u0000")
            var fileToSave = File(storageDir, fileName)

            // 9MB file limit
            if (fileToSave.length() + eventsSize > 9 * 1024 * 1024) {
                // The old file is kept because it holds events. The limit counts payload bytes but
                // not the NUL delimiters, and a batch larger than 9 MB is still written whole to
                // the fresh file.
                fileToSave = File(storageDir, rotateFile())
            }

            // The file may never have been created, or may have been deleted while it was current.
            if (!fileToSave.exists()) {
                fileToSave.parentFile?.mkdirs()
                fileToSave.createNewFile()
            }
            // A write failure is logged and reported, and the batch is lost; nothing is rethrown
            // to the caller.
            try {
                fileToSave.appendText(eventsString)
                callback.debug { "Wrote events to ${fileToSave.absolutePath}" }
            } catch (ex: Throwable) {
                Diagnostics.trackError(ex, "PersistentStorage")
                callback.warn { "Failed to write events: ${ex.message}" }
            }
        } catch (ex: Throwable) {
            callback.warn { "Failed to persist events: ${ex.message}" }
        }
    }

    /**
     * apply() commits asynchronously, so a crash right after may lose the value.
     */
    fun putPreference(key: String, contents: String) {
        prefs.edit().putString(key, contents).apply()
    }

    /**
     * Returns the events stored in the file at [fileName].
     *
     * @param fileName the name of the file to read
     * @return the events stored in the file, or null if the file doesn't exist
     */
    fun readEvents(fileName: String): ArrayList<String>? {
        var eventsFileString: String? = null
        val file = File(storageDir, fileName)
        if (!file.exists()) {
            callback.warn { "File $fileName does not exist" }
        } else {
            eventsFileString = file.readText()
        }
        // Empty pieces are dropped, so the trailing delimiter adds no entry. An empty file gives
        // an empty list and a missing file gives null.
        return eventsFileString
                ?.split("\u0000")
                ?.filter { it.isNotEmpty() }
                ?.let { ArrayList(it) }
    }
}
