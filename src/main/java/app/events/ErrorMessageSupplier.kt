/*
 * Builds a JSON syntax error message only when invoked, choosing the prefix by type: 0 for a
 * webview record, 1 for stored remote config, and any other value for remote config.
 */
package app.events

import com.google.gson.JsonSyntaxException

class ErrorMessageSupplier(
        val error: JsonSyntaxException,
        val type: Int
) : () -> String {

    override fun invoke(): String {
        return when (this.type) {
            0 -> "[Webview] JSON syntax error in record: " + this.error.message
            1 -> "Error parsing remote config from storage: " +
                    this.error.message
            else -> "Error parsing remote config: " + this.error.message
        }
    }
}
