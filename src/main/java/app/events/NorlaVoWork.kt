package app.events

import com.amplitude.android.norlavo.NorlaVo
import java.io.File
import java.io.FileNotFoundException
import java.util.LinkedList
import kotlin.time.TimeSource

/**
 * Keeps the session-replay storage directory within [NorlaVo.storageLimitBytes].
 *
 * Files are grouped by the part of their name before the first `-`. While the directory is over
 * the limit, whole groups are removed in the order their prefixes were first listed. The last
 * remaining group is always kept.
 *
 * A file that fails to be removed is logged and skipped rather than aborting the trim.
 */
internal fun NorlaVo.trimStorage() {
    // This walks subdirectories too, while the grouping below lists only top-level names, so
    // nested files count toward the size but are never removed.
    var currentSize = directorySize(storage.storageDir)
    if (currentSize > storageLimitBytes) {
        val eventsQueue = ArrayDeque<String>()

        val sessionEventsMap =
            LinkedHashMap<String, ArrayList<String>>()

        // A null listing becomes empty, so nothing is queued and nothing is removed.
        storage.storageDir
            .listFiles()?.map { it.name }.orEmpty()
            .forEach {
                // A name with no '-' makes indexOf return -1, so substring throws and the whole
                // trim ends there.
                val sessionId = it.substring(0, it.indexOf('-'))
                // The lambda runs only for the first file of a prefix, so each prefix is queued
                // once, in first-listed order.
                sessionEventsMap.getOrPut(sessionId) {
                    eventsQueue.addLast(sessionId)
                    arrayListOf()
                }.add(it)
            }

        // The size > 1 check keeps the last group even when the directory is still over the limit.
        // For example, with a limit of 100, a size of 150 and groups a, b, c, removing a to reach
        // 90 stops before b.
        while (eventsQueue.size > 1 && currentSize > storageLimitBytes) {
            val evictedSessionId = eventsQueue.removeFirst()
            norlaVoLogger.c("Storage limit reached, removing storage of $evictedSessionId")
            sessionEventsMap.get(evictedSessionId)?.forEach { sessionEventFile ->
                try {
                    // The size is reduced before the delete, so a file whose delete throws still
                    // counts as freed. A length of 0 or less subtracts nothing.
                    val fileLength = storage.getFileSize(sessionEventFile)
                    if (fileLength > 0) {
                        currentSize -= fileLength
                    }
                    storage.deleteFile(sessionEventFile)
                } catch (t: Throwable) {
                    norlaVoLogger.logLazyError { "Failed to remove storage file: ${t.message}" }
                }
            }
        }
    }
}

/**
 * Total byte size of all files under [dir], walked breadth-first without recursion.
 *
 * A missing path has size 0; a path that is not a directory is its own length.
 */
private fun directorySize(dir: File): Long {
    if (!dir.exists()) return 0
    if (!dir.isDirectory) return dir.length()
    var total = 0L
    val nodes = LinkedList<File>().apply { add(dir) }

    while (nodes.isNotEmpty()) {
        // Taking from the front and adding at the back makes this breadth-first.
        val node = nodes.removeAt(0)
        // A directory queued earlier may be gone by now.
        if (!node.exists()) continue
        // A null listing adds 0.
        val children = node.listFiles()
        if (children != null && children.isNotEmpty()) {
            for (child in children) {
                // Files add their length; directories are queued for later.
                if (!child.isDirectory) total += child.length() else nodes.add(child)
            }
        }
    }
    return total
}

/**
 * Logs the resolved Compose reflection handles and how long resolving them took.
 *
 * Nothing is resolved or logged unless the reflection is available.
 */
internal fun NorlaVo.logReflectionReport() {
    val logger = norlaVoLogger
    if (isReflectionAvailable.value) {
        // Timing starts after the availability check. Any handle first resolved while the report
        // is built counts toward the logged time.
        val scopeStart = TimeSource.Monotonic.markNow()
        val report = "Reflection utils\n" +
            "Root Owner class: " + rootOwnerClass.value + "\n" +
            "getRoot Method: " + getRootMethod.value + "\n" +
            "LayoutNode class: " + layoutNodeClass.value + "\n" +
            "ComposeCanvas class: " + composeCanvasClass.value + "\n" +
            "LayoutNode children Field: " + layoutNodeChildrenField.value + "\n" +
            "LayoutNode children Method: " + layoutNodeChildrenMethod.value + "\n" +
            "LayoutNode measure policy: " + measurePolicyField.value + "\n" +
            "NodeChain class: " + nodeChainClass.value + "\n" +
            "NodeChain head field: " + nodeChainHeadField.value + "\n" +
            "LayoutNode nodes field: " + nodesField.value + "\n" +
            "Node chain current field: " + currentField.value + "\n" +
            "Modifier.Node child field: " + childField.value + "\n" +
            "Modifier.Node kindSet field: " + kindSetField.value + "\n" +
            "Modifier.Node coordinator method: " + coordinatorMethod.value + "\n" +
            "BackwardsCompatNode class: " + backwardsCompatNodeClass.value + "\n" +
            "BackwardsCompatNode.Element field: " + backwardsCompatNodeElementField.value + "\n" +
            "Owned layer draw: " + getLayerDrawMethod.value + "\n" +
            "Reflection utils time: ${scopeStart.elapsedNow()}"
        // The report string is always built; only the log call is lazy.
        logger.logLazyDebug { report }
    }
}

/** Rotates the storage file and marks the replay as no longer recording. */
internal fun NorlaVo.stopRecording() {
    // Rotation runs outside the lock. Only the flag write is synchronized on replayState.
    storage.rotateFile()
    synchronized(replayState) {
        replayState.recording = false
    }
}

/** Starts a new storage file for the events that follow. */
internal fun NorlaVo.rotateStorage() = storage.rotateFile()

/**
 * Rebuilds the list of files waiting for upload from the storage directory, leaving out the file
 * recorded as current in the preferences.
 *
 * When no other file is found and the current file exists, the storage is rotated and the current
 * file becomes the only entry. A [FileNotFoundException] is logged as an error.
 */
internal fun UploadPipeline.restoreUploadQueue() {
    try {
        // This is null when no current file has been stored.
        val currentFilePath = serverConfig.prefs.getString("persistent-storage-current-file-uri", null)
        val uploadableFiles =
            (serverConfig.storageDir.listFiles()?.toList()?.map { it.name } ?: listOf()).filter { it != currentFilePath }.ifEmpty {
                // A size of 0 or more is taken to mean the current file exists.
                if (currentFilePath != null && serverConfig.getFileSize(currentFilePath) >= 0) {
                    // Rotating moves later events to a new file before the current one is queued.
                    serverConfig.rotateFile()
                    listOf(currentFilePath)
                } else {
                    emptyList<String>()
                }
            }
        // The list is replaced, not appended to.
        pendingEvents = uploadableFiles
    } catch (e: FileNotFoundException) {
        // An exception without a message logs nothing. Exceptions of other types propagate.
        e.message?.let { message -> logger.logLazyError { message } }
    }
}
