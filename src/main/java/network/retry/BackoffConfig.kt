/*
 * Backoff settings: 8 attempts by default, delays bounded by min and max, scalar 1.5.
 */
package network.retry

data class BackoffConfig(
    val attempts: Long = 8,
    val min: Long = 500,
    val max: Long = 10000,
    val scalar: Float = 1.5f
)
