package app.events

import android.webkit.JavascriptInterface
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.amplitude.sessionreplay.transform.rrweb.RREvent
import review.DispatchingFunction

/**
 * Bridge exposed to WebView JavaScript that receives recorded events as JSON strings.
 *
 * @property logger reports payloads that cannot be parsed.
 */
class JsEventBridge(
    examSettings: ExamSettings,
    private val dispatchingFunction: DispatchingFunction,
    private val logger: Logger,
) {

    /** Gson instance used to parse incoming event payloads. */
    private val gson = L8.o_2().also {
        it.g = true
    }.a()

    /**
     * JS-callable entry point. Parses the JSON [event] and hands it to [dispatchingFunction]; syntax
     * and parse errors are logged instead of being rethrown.
     */
    @JavascriptInterface
    fun record(event: String) {
        // JsonSyntaxException is a JsonParseException, so it is caught first. The second catch
        // gets only other parse errors.
        try {
            dispatchingFunction.invoke(gson.d(RREvent::class.java, event)!!)
        } catch (e: JsonSyntaxException) {
            logger.logLazyError { "Failed to parse event: ${e.message}" }
        } catch (e: JsonParseException) {
            // Other parse errors also log their stack trace.
            logger.logLazyException(e) { "Failed to parse event: ${e.message}" }
        }
    }
}
