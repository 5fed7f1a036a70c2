/*
 * Animator listener that writes each animated Float into a GaugeView and redraws it; mode 0 drives
 * displayedPercentage and every other mode drives displayedFraction.
 */
package app.studyview

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import com.cyriro.android.widget.GaugeView

class GaugeUpdateListener(private val g: GaugeView, private val mode: Int) : AnimatorUpdateListener {
    /**
     * The animator must produce Float values; any other type makes the cast throw
     * ClassCastException.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val newValue = animation.animatedValue as Float
                g.displayedPercentage = newValue
                g.invalidate()
            }
            else -> {
                val newValue = animation.animatedValue as Float
                g.displayedFraction = newValue
                g.invalidate()
            }
        }
    }
}
