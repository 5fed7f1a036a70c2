package levelup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.cyriro.android.widget.LevelUpProgressWidget

/** When the animation (kind 1) or animation set (kind 0) ends, the widget shows [to]. */
class LevelUpAnimationListener(
    private val widget: LevelUpProgressWidget,
    private val to: CompletionState,
    private val kind: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        widget.completionState = to
    }
}
