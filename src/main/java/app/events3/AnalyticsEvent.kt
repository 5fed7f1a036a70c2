/*
 * Each event gets a random UUID string and its creation time.
 */
package app.events3

import java.util.Date
import java.util.UUID

sealed class AnalyticsEvent {
    val id: String = UUID.randomUUID().toString()
    val timestamp: Date = Date()
}
