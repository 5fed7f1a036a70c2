package app.events

import kotlin.math.absoluteValue

/**
 * Deterministic (hash-based) percentage sampler: the same session id always yields the same
 * decision within the given [sampleRate]. Decisions are cached per session id.
 */
class Sampler(sampleRate: Number) {

    val sampleRate: Double = sampleRate.toDouble()

    /**
     * The cache gains one entry per new session id and is never cleared.
     */
    private val cache = LinkedHashMap<Long, Boolean>()

    fun isSampled(sessionId: Long): Boolean {
        if (cache.containsKey(sessionId)) return cache[sessionId]!!

        // Each step computes acc * 31 + char code, and Long overflow wraps.
        val hash = sessionId
            .toString()
            .fold(0L) { acc, cur -> (acc shl 5) - acc + (cur.toLong()) }
        // With sampleRate 0.5, values 0.00 to 0.49 are sampled.
        val value = hash.rem(100).absoluteValue.times(31).rem(100).div(100.0)

        val result = value < sampleRate

        cache[sessionId] = result

        return result
    }
}
