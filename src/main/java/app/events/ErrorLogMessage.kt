/*
 * Deferred error text for the logger: the message is built only when the object is invoked, and
 * messageType picks the wording.
 */
package app.events

class ErrorLogMessage(
    val messageType: Int,
    val error: Throwable,
) : () -> Any {
    override fun invoke(): Any =
        when (messageType) {
            0 -> "Error processing snapshot: $error"
            1 -> "Error clearing block: $error"
            2 -> "Error serializing diagnostics: $error"
            3 -> "Error uploading events to server: $error"
            4 -> "Error registering activity lifecycle callbacks: $error"
            // This type and the fallback use only the error's message; the other types embed the
            // throwable's full string form.
            5 -> "Error writing to file: ${error.message}"
            6 -> "Connection Error: $error"
            else -> "Error writing data to file: ${error.message}"
        }
}
