/*
 * Resolves a square size from the display, using the longer side in pixels for both dimensions,
 * e.g. 1080×2400 gives 2400×2400; two resolvers are equal when their contexts are equal.
 */
package app.sizing

import android.content.Context
import kotlin.math.max

internal class DisplaySizeResolver(
    private val context: Context
) : SizeResolver {

    override suspend fun size(): Size {
        val dm = context.resources.displayMetrics
        val size = PixelSize(max(dm.widthPixels, dm.heightPixels))
        return Size(size, size)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is DisplaySizeResolver && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
