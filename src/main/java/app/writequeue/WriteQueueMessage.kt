/*
 * Pairs a message type, EVENT or FLUSH, with an optional event.
 */
package app.writequeue

import app.analytics.Event

data class WriteQueueMessage(
    val type: Type,
    val event: Event?
) {
    enum class Type {
        EVENT,
        FLUSH
    }
}
