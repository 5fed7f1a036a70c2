/*
 * Transition spec provider of arity three. Whichever id it holds, invoke wraps a call to
 * Analytics.spring with the same arguments in its own replace group and returns the resulting
 * SpringSpec. The segment and changed arguments are not used.
 */
package app.placeholder

import animation.Analytics
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition.Segment as TransitionSegment
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl

/** Supplies the spring used to fade between the placeholder and the content. */
class PlaceholderColorLambda(arity: Int, @JvmField val id: Int) :
    Lambda<SpringSpec>(arity), (TransitionSegment, Composer, Int) -> SpringSpec {

    override fun invoke(segment: TransitionSegment, composer: Composer, changed: Int): SpringSpec {
        when (id) {
            0 -> {
                val composerImpl = composer as ComposerImpl
                // Each startReplaceGroup must be closed by the matching end(false) before
                // returning, or the composer's group nesting would be left unbalanced.
                composerImpl.startReplaceGroup(87515116)
                val spec = Analytics.spring(0.0f, null, 7)
                composerImpl.end(false)
                return spec
            }
            else -> {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(-439090190)
                val spec = Analytics.spring(0.0f, null, 7)
                composerImpl.end(false)
                return spec
            }
        }
    }

    /**
     * Two shared instances that differ only in id.
     */
    companion object {
        @JvmField
        val NARROW = PlaceholderColorLambda(3, 0)

        @JvmField
        val WIDE = PlaceholderColorLambda(3, 1)
    }
}
