package interpolators

import android.animation.TimeInterpolator
import kotlin.math.PI
import kotlin.math.cos

/** Kind 1 (the Level Up gauge's) eases in and out. */
class AnimationInterpolator(private val kind: Int) : TimeInterpolator {
    override fun getInterpolation(input: Float): Float = (cos((input + 1) * PI) / 2 + 0.5).toFloat()
}
