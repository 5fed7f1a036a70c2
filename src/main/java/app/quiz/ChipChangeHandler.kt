/*
 * Provides the quiz-scores status card: it inflates its content through StatusCardBinding, lets a
 * toggle switch between a chart group and a text description, and lazily builds a Hilt component
 * manager. createContentView must run before showDescription, because it assigns the lateinit
 * binding that showDescription reads.
 */
package app.quiz

import app.studyview.CollapsibleCardView as StatusCard

import views.ViewFinder

import app.ui.binding.StatusCardBinding

import dagger.hilt.android.internal.managers.ViewComponentManager as HiltComponentManager

import dagger.hilt.internal.GeneratedComponentManager as GeneratedComponentOwner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Shows the user a chart of his quiz scores.
 */
class ChipChangeHandler constructor(
    context: Context, attrs: AttributeSet?
) : StatusCard(context, attrs), GeneratedComponentOwner<Any> {

    // Component manager, created on first use.
    var presenter: HiltComponentManager? = null

    var isInitialized = false

    lateinit var binding: StatusCardBinding

    override val key: String
        get() = "QuizScores"

    override val iconResId: Int
        get() = 2131231013

    override fun generatedComponent(): Any {
        // The manager is built on the first call, and later calls return the same manager's
        // component.
        if (presenter == null) {
            presenter = HiltComponentManager(this, false)
        }

        return presenter!!.generatedComponent()
    }

    override fun createContentView(statusCard: ConstraintLayout): View {
        binding = StatusCardBinding.inflate(LayoutInflater.from(context), statusCard, false)
        with(binding) {
            // The listener is set before the initial call, so later toggles are followed. The
            // initial call syncs the views with the toggle's inflated checked state.
            showAverageToggle.setOnCheckedChangeListener { _, show -> showDescription(show) }
            showDescription(checked = showAverageToggle.isChecked)
            return root
        }
    }

    /** Shows the text description instead of the chart while checked. */
    fun showDescription(checked: Boolean) {
        binding.textDescription.visibility = if (checked) View.VISIBLE else View.GONE
        // When checked, the chart is INVISIBLE rather than GONE, so it keeps its layout space.
        // When unchecked, the description is GONE.
        binding.chartGroup.visibility = if (checked) View.INVISIBLE else View.VISIBLE
        if (checked) {
            // ViewFinder is notified only when the description becomes visible, not when it hides.
            ViewFinder.onViewShown(binding.textDescription)
        }
    }
}
