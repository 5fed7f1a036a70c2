package app.placeholder

import animation.Analytics
import kotlin.jvm.internal.Lambda

/** Supplies the endlessly repeating tween used to animate the placeholder highlight. */
class ShimmerSizeLambda(arity: Int, @JvmField val id: Int) : Lambda<Any?>(arity), () -> Any? {

    override fun invoke(): Any? {
        // The last argument of each call marks the parameters that keep their defaults.
        return when (id) {
            // id 0 uses a tween of 600 and every other id one of 1700. The other arguments are the
            // same for both.
            0 -> Analytics.infiniteRepeatable(Analytics.tween(600, 200, null, 4), 2, 4)
            else -> Analytics.infiniteRepeatable(Analytics.tween(1700, 200, null, 4), 1, 4)
        }
    }

    companion object {
        @JvmField
        val NARROW = ShimmerSizeLambda(0, 0)

        @JvmField
        val WIDE = ShimmerSizeLambda(0, 1)
    }
}
