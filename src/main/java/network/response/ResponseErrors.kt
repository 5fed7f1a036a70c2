package network.response

import app.sync.ParseException

/**
 * The text a failed request shows: the server's own description when it sent one, else [fallback].
 */
object ResponseErrors {
    fun errorMessage(fallback: String, error: Throwable): String =
        (error as? ParseException)?.description?.takeIf { it.isNotBlank() } ?: fallback
}
