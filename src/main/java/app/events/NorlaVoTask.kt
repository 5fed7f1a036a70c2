/*
 * Extension functions that start and stop replay under startMutex, and a loop that drains a
 * channel to upload stored events. Start and stop both check isStarted inside the lock, so
 * repeated or concurrent calls attach or detach listeners at most once per change of state.
 */
package app.events

import com.amplitude.android.norlavo.NorlaVo
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.withLock

suspend fun NorlaVo.startReplay() {
    startMutex.withLock {
        if (!isStarted) {
            norlaVoLogger.debug("starting...")
            attachAllListeners()
            isStarted = true
        }
    }
}

suspend fun NorlaVo.stopReplay() {
    startMutex.withLock {
        if (isStarted) {
            norlaVoLogger.debug("stopping...")
            detachAllListeners()
            flush()
            isStarted = false
        }
    }
}

/**
 * Runs one upload round for each channel element and returns only once the channel is closed and
 * drained. Loading and block removal run on the storage dispatcher and are awaited, so the uploads
 * see a settled list. A null block is removed and skipped, a throttle ends the round with the
 * remaining payloads unsent, and any error is logged without leaving the loop.
 */
suspend fun UploadPipeline.runUploads() {
    for (block in _diagnosticsChannel) {
        // an earlier batch is still pending
        if (pendingEvents.isNotEmpty()) {
            logger.logLazily { "Pending uploads: ${pendingEvents.size}" }
            continue
        }

        storageExecutor.scope.async(storageExecutor.dispatcher) { loadPendingEvents() }.await()

        if (pendingEvents.isEmpty()) {
            logger.info("No data to upload. Skipping.")
            // nothing to do
            continue
        }

        try {
            for (payload in pendingEvents) {
                val compressedData = serverConfig.readBlock(payload)
                if (compressedData == null) {
                    logger.warn("Empty data block. Skipping.")
                    storageExecutor.scope.async(storageExecutor.dispatcher) { removeBlock(payload) }.await()
                    continue
                }

                val throttled = bandwidthThrottler.isThrottled()
                if (throttled) {
                    if (logger.isLoggable(2)) {
                        logger.warn("Upload throttled")
                    }
                    break
                }

                uploadEvents(createUploadRequest(payload, compressedData), payload)
            }
        } catch (e: Throwable) {
            logger.error("Error when uploading data from pipeline. Error: ${e.message}")
        } finally {
            // always clear pending events
            pendingEvents = emptyList()
        }
    }

    logger.info("Reached end of upload channel, may not upload again")
}
