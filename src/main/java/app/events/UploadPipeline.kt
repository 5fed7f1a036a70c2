/*
 * Sends one batch of replay events to the server and reacts to the reply. uploadEvents returns
 * early, with no network work, when capture is off, the session opted out or its id is not
 * sampled. Otherwise it gathers diagnostics, posts the events as JSON with client headers and
 * query parameters, and adds the uploaded byte count to the daily bandwidth tally.
 * handleUploadResponse then launches an UploadBlock only for an HTTP 200 reply and waits for it.
 */
package app.events

import android.util.Base64
import com.amplitude.android.sessionreplay.Diagnostics
import com.amplitude.android.sessionreplay.NorlaVo
import eventlog.EventsLogMessage
import hooks.ShutdownHook
import http.HttpRequest
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import uploadlog.UploadLogMessage
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

class UploadPipeline(
    val norlaVo: NorlaVo,
    val serverConfig: ActionSetLanguage,
    val uploadQueue: NorlaVoDispatchers,
    val logger: Logger,
    val bandwidthThrottler: BandwidthThrottler,
) {
    var pendingEvents: List<Any> = emptyList()
    val inFlightCount = AtomicInteger(0)
    val sequenceNumber = AtomicInteger(1)
    var uploading = false
    var closed = false

    /**
     * Unlimited channels, so sending to them never suspends.
     */
    val eventChannel = Channel<Any>(Channel.UNLIMITED)
    val diagnosticsChannel = Channel<Any>(Channel.UNLIMITED)

    /**
     * The JVM keeps every registered hook, so each pipeline built this way stays reachable until
     * the process exits.
     */
    init {
        Runtime
            .getRuntime()
            .addShutdownHook(ShutdownHook(4, this))
    }

    fun uploadEvents(
        sessionId: String,
        events: ArrayList<Any>,
    ): UploadResult {
        if (!norlaVo.captureEnabled) {
            return UploadResult("Session replay is disabled", 4)
        }

        if (norlaVo.optOut) {
            return UploadResult("Session is opted out", 4)
        }

        // The session id and the sequence number are the last two parts of the key.
        val paths = sessionId.split("-")
        // Example: a key of abc-1700-3 splits into three parts, giving session 1700 and sequence
        // 3. Extra leading dashes do not matter, because indexing counts from the end.
        val sessionPathIndex = paths.size - 2
        val currentPathIndex = paths.size - 1
        val sessionIdLong = paths[sessionPathIndex].toLong()
        val sessionSequence = paths[currentPathIndex].toInt()

        if (!norlaVo.sampler.isSampled(sessionIdLong)) {
            return UploadResult("Session not in sample", 4)
        }

        // Stays empty when serialization fails; the failure is logged and the upload continues.
        var serializedDiagnostics = ""

        try {
            serializedDiagnostics =
                Diagnostics.toJsonAndClear(norlaVo.gson)
        } catch (e: Throwable) {
            norlaVo.norlaVoLogger.logError(e, ErrorLogMessage(2, e))
        }

        norlaVo.norlaVoLogger.logLazy(EventsLogMessage(3, events))

        // Payload logging is opt-in and pretty-prints the whole event list, which can be large.
        if (norlaVo.internalOptions.getLogPayloads()) {
            norlaVo.getLogger()?.debug(
                norlaVo.prettyGson.toJson(events),
            )
        }

        val server = norlaVo.norlaVoServer
        val serverUrl =
            norlaVo.getServerUrl(norlaVo.serverZone)
        val query =
            listOf(
                QueryParam("device_id", norlaVo.deviceId),
                QueryParam("session_id", sessionIdLong.toString()),
                QueryParam("seq_number", sessionSequence.toString()),
                QueryParam("mobile_translation", "false"),
            )
        val payload =
            mapOf(
                "version" to 2,
                "events" to events,
            )
        val encodedPayload = NorlaVoServer.gson.toJson(payload)

        // Diagnostics are Base64-encoded without line wraps so the value fits in a single HTTP
        // header.
        val diagnosticsBytes = serializedDiagnostics.toByteArray(Charset.forName("UTF-8"))
        val headers =
            mapOf(
                "Content-Type" to "application/json",
                "Accept" to "*/*",
                "Authorization" to "Bearer ${norlaVo.apiKey}",
                "X-Client-Version" to 2.toString(),
                "X-Client-Bundle-Id" to norlaVo.context.packageName,
                "X-Client-Sample-Rate" to norlaVo.sampleRate.toString(),
                "X-Client-Library" to norlaVo.library,
                "X-Client-Platform" to "Android",
                "X-Client-Diagnostics" to String(Base64.encode(diagnosticsBytes, Base64.NO_WRAP), Charsets.UTF_8),
            )

        val response =
            HttpRequest(
                "POST",
                serverUrl,
                encodedPayload,
                headers,
                query,
                server.logger,
            ).execute()

        val throttler = norlaVo.bandwidthThrottler
        val dataWritten = response.bytesUploaded
        // Only nonzero uploads touch the tally. On the same date key the bytes add up; on a new
        // date the count restarts at this upload's size. The result is saved as date|count.
        if (throttler.enabled && dataWritten != 0) {
            val currentDate = BandwidthThrottler.dateFormat.format(Date())
            if (throttler.dateKey == currentDate) {
                throttler.count += dataWritten
            } else {
                throttler.count = dataWritten
            }
            throttler.storage.save("upload-history", "$currentDate|${throttler.count}")
        }

        norlaVo.norlaVoLogger.logLazy(UploadLogMessage(9, events, response))

        return response
    }

    suspend fun handleUploadResponse(
        response: UploadResult,
        path: String,
    ) {
        // Only an exact HTTP 200 hands the path to UploadBlock, and join suspends this call until
        // that block finishes. Any other code, including other 2xx codes, is only logged, and the
        // block is kept for a later attempt.
        if (response.statusCode == HttpURLConnection.HTTP_OK) {
            // Data successfully uploaded
            uploadQueue.scope
                .launch(
                    uploadQueue.dispatcher,
                    block = SuspendingAction(UploadBlock(this, path, null, 0), null, 2),
                ).join()
        } else {
            val errorMessage =
                "Error response: ${response.statusCode}. " +
                    "Keeping data block for next upload attempt."
            logger.log(errorMessage)
        }
    }
}
