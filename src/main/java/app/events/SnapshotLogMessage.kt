/*
 * Deferred snapshot log text; latencyMs fills every message, and the fallback type reports it as
 * an event size.
 */
package app.events

class SnapshotLogMessage(
    val latencyMs: Long,
    val messageType: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (messageType) {
            0 -> "snapshot complete ($latencyMs ms)"
            1 -> "Processing latency: $latencyMs ms"
            2 -> "Skipping snapshot processing since processing latency ($latencyMs) > (500)"
            else -> "Adding event. size=$latencyMs"
        }
}
