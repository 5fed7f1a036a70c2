/*
 * Animator listener that applies each animated value to one part of a LevelUpProgressWidget's
 * binding, chosen by mode: 0 and 1 set liveProgress's progress, 2 scales liveProgress and
 * description together, 3 scales iconContainer, and any other mode sets the icon's alpha.
 */
package app.studyview

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import com.cyriro.android.widget.LevelUpProgressWidget

class LevelUpAnimationUpdater(
        private val animatedLevelUpWidget: LevelUpProgressWidget,
        private val mode: Int) : AnimatorUpdateListener {
    /**
     * Modes 0 and 1 need an Int-valued animator and the rest a Float-valued one; a mismatched type
     * makes the cast throw ClassCastException.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val newProgress = animation.animatedValue as Int
                animatedLevelUpWidget.binding.liveProgress.progress = newProgress
            }

            1 -> {
                val newProgress = animation.animatedValue as Int
                animatedLevelUpWidget.binding.liveProgress.progress = newProgress
            }

            2 -> {
                // X and Y get the same value so both views grow uniformly, e.g. 1.2 enlarges each
                // by 20 percent.
                val newScale = animation.animatedValue as Float
                animatedLevelUpWidget.binding.liveProgress.scaleX = newScale
                animatedLevelUpWidget.binding.liveProgress.scaleY = newScale
                animatedLevelUpWidget.binding.description.scaleX = newScale
                animatedLevelUpWidget.binding.description.scaleY = newScale
            }

            3 -> {
                val newScale = animation.animatedValue as Float
                animatedLevelUpWidget.binding.iconContainer.scaleX = newScale
                animatedLevelUpWidget.binding.iconContainer.scaleY = newScale
            }

            else -> {
                val newAlpha = animation.animatedValue as Float
                animatedLevelUpWidget.binding.icon.alpha = newAlpha
            }
        }
    }
}
