/*
 * Shows or hides the exam-selection lists and header around an animation, chosen by kind. Kinds 0,
 * 4 and 3 hide the exam list, version list or header once the animation ends; kinds 1, 2 and any
 * other value show the version list, header or exam list as it starts.
 */
package exam.selection

import Ac.q_2
import android.animation.Animator
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.ButtonListBinding
import ce.n_2
import ui.ViewFinder

// `kind` selects which views are shown or hidden at the start and end of the animation.
class ExamListAnimatorListener(
    @JvmField val binding: ButtonListBinding,
    @JvmField val kind: Int
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // After hiding one list, the view obtained from the other list clears its animation, but
        // only when a non-null View comes back.
        when (kind) {
            0 -> {
                binding.examList.isGone = true
                (n_2.e0(q_2(3, binding.versionList)) as View?)?.let { ViewFinder.clearAnimation(it) }
            }
            4 -> {
                binding.versionList.isGone = true
                (n_2.e0(q_2(3, binding.examList)) as View?)?.let { ViewFinder.clearAnimation(it) }
            }
            3 -> binding.headerBinding.root.isGone = true
        }
    }

    /**
     * Android calls onAnimationEnd after a cancel, so cancelled hides still run.
     */
    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> Unit
            1 -> binding.versionList.isVisible = true
            2 -> binding.headerBinding.root.isVisible = true
            3 -> Unit
            4 -> Unit
            else -> binding.examList.isVisible = true
        }
    }
}
