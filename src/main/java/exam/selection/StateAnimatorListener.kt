/*
 * Shows or hides the list for the page recorded in a SwitchExamViewState around an animation. Kind
 * 0 hides that list and clears the header title's animation when it ends. Any other kind makes the
 * list visible as it starts.
 */
package exam.selection

import android.animation.Animator
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.ButtonListBinding
import ui.ViewFinder

// `kind` 0 hides the current page's list when the animation ends; any other value shows it when the animation starts.
class StateAnimatorListener(
    @JvmField val state: SwitchExamViewState,
    @JvmField val binding: ButtonListBinding,
    @JvmField val kind: Int
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                // The page is read from the state captured at construction, not the current
                // screen. Pages other than FIRST or SECOND change no list.
                when (state.currentPage) {
                    ReminderTimeState.FIRST -> binding.examList.isGone = true
                    ReminderTimeState.SECOND -> binding.versionList.isGone = true
                }
                // Runs for kind 0 whatever the page is.
                ViewFinder.clearAnimation(binding.headerBinding.title)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> Unit
            else -> {
                // FIRST maps to the exam list and SECOND to the version list, the same pairing
                // used at the end.
                when (state.currentPage) {
                    ReminderTimeState.FIRST -> binding.examList.isVisible = true
                    ReminderTimeState.SECOND -> binding.versionList.isVisible = true
                }
            }
        }
    }
}
