/*
 * Holds transient rendering data for a node. Equality depends only on bitmapRendering, while
 * duration is fixed at zero and so only adds a constant to the hash.
 */
package app.events

class NodeSemanticsHolder {

    @Transient
    var bitmapRendering: BitmapRendering? = null

    @Transient
    private val duration: Long = 0L

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is NodeSemanticsHolder -> bitmapRendering == other.bitmapRendering
        else -> false
    }

    override fun hashCode(): Int = bitmapRendering.hashCode() * 31 + duration.hashCode()

    override fun toString(): String = "TransientProps(bitmapRendering=$bitmapRendering, duration=$duration)"
}
