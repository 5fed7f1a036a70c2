package levelup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.cyriro.android.widget.LevelUpProgressWidget

/** At the start of its fade, kind 0 shows the icon's ring and kind 1 the icon. */
class LevelUpFadeListener(private val widget: LevelUpProgressWidget, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> widget.binding.iconContainer.visibility = View.VISIBLE
            else -> {
                widget.binding.icon.alpha = 0f
                widget.binding.icon.visibility = View.VISIBLE
            }
        }
    }
}
