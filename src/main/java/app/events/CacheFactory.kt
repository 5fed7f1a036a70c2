package app.events

/**
 * Supplier of a bitmap pool sized to a fifth of the maximum heap, or of the
 * message used when a response body cannot be read.
 */
class CacheFactory(
    private val kind: Int,
) : () -> Any {
    companion object {
        val cacheSupplier = CacheFactory(0)
    }

    override fun invoke(): Any = when (kind) {
        // Pool gets a fifth of the heap limit, e.g. 268435456 / 5 = 53687091 bytes.
        0 -> BitmapPool(size = (Runtime.getRuntime().maxMemory() / 5).toInt())
        else -> "Error: Unable to read response body"
    }
}
