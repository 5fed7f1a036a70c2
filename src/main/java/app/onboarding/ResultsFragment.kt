/*
 * Full-screen, dismissable fragment that inflates its layout, checks that six child views exist,
 * and wraps the root and two buttons in a TwoButtonLayoutBinding. Once the view is created, each
 * button gets a ResultsClickListener told apart by index 0 or 1, and a DelayedAction is posted on
 * the root to run one second later. onViewCreated reads the binding with !!, so createBinding must
 * have produced it first.
 */
package app.onboarding

import app.ui.binding.TwoButtonLayoutBinding
import app.parcel.DelayedAction
import app.views.ViewFinder
import com.cyriro.android.R
import com.cyriro.android.study.TagView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.button.MaterialButton

class ResultsFragment : BaseBindingFragment<TwoButtonLayoutBinding>() {
    override val isDismissable = true
    override val isFullScreen = true

    override fun getTheme(): Int = 2132083099

    /**
     * Lookups run in a fixed order and stop at the first missing view, so the NullPointerException
     * names only that one, by resource name; for example, a layout lacking waveFlag passes the
     * first three checks and throws there, never reaching winterBadge or toolbarRefresh.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TwoButtonLayoutBinding {
        val view = inflater.inflate(2131558494, container, false)
        val gravitySet = ViewFinder.findChild<TextView>(R.id.animationSet, view)
        if (gravitySet != null) {
            val verticalSet = ViewFinder.findChild<MaterialButton>(R.id.beachPromo, view)
            if (verticalSet != null) {
                val stageGroup = ViewFinder.findChild<Button>(R.id.stageGroup, view)
                if (stageGroup != null) {
                    val waveFlag = ViewFinder.findChild<TextView>(R.id.waveFlag, view)
                    if (waveFlag != null) {
                        val lateralSet = ViewFinder.findChild<ImageView>(R.id.winterBadge, view)
                        if (lateralSet != null) {
                            val toolbarRefresh = ViewFinder.findChild<TagView>(R.id.toolbarRefresh, view)
                            // Only the root, beachPromo and stageGroup go into the binding; the
                            // other found views serve only as presence checks. The root must be a
                            // ConstraintLayout, or the cast throws.
                            if (toolbarRefresh != null) return TwoButtonLayoutBinding(view as ConstraintLayout, verticalSet, stageGroup)
                            else throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbarRefresh))
                        } else throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.winterBadge))
                    } else throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.waveFlag))
                } else throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.stageGroup))
            } else throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.beachPromo))
        } else throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.animationSet))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding!!
        binding.primaryButton.setOnClickListener(ResultsClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(ResultsClickListener(this, 1))

        val delayedShow = DelayedAction(23, binding, this@ResultsFragment, false)
        binding.root.postDelayed(delayedShow, 1000L)
    }
}
