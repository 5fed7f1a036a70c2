package app.studyview

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import com.cyriro.android.widget.LevelUpProgressWidget

/**
 * Mode picks the target: 0 and 1 set gauge progress from Int values, 2 scales gauge and label
 * together, 3 scales ring, any other mode sets icon alpha. Modes 2 and above need a Float
 * animator.
 */
class LevelUpAnimationUpdater(
        private val animatedLevelUpWidget: LevelUpProgressWidget,
        private val mode: Int) : AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val newProgress = animation.animatedValue as Int
                animatedLevelUpWidget.binding.gauge.setProgress(newProgress)
            }

            1 -> {
                val newProgress = animation.animatedValue as Int
                animatedLevelUpWidget.binding.gauge.setProgress(newProgress)
            }

            2 -> {
                val newScale = animation.animatedValue as Float
                animatedLevelUpWidget.binding.gauge.scaleX = newScale
                animatedLevelUpWidget.binding.gauge.scaleY = newScale
                animatedLevelUpWidget.binding.label.scaleX = newScale
                animatedLevelUpWidget.binding.label.scaleY = newScale
            }

            3 -> {
                val newScale = animation.animatedValue as Float
                animatedLevelUpWidget.binding.ring.scaleX = newScale
                animatedLevelUpWidget.binding.ring.scaleY = newScale
            }

            else -> {
                val newAlpha = animation.animatedValue as Float
                animatedLevelUpWidget.binding.icon.alpha = newAlpha
            }
        }
    }
}
