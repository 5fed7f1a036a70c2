/*
 * A fragment that hosts the onboarding pager. It inflates its layout by checked ID lookups, puts
 * the adapter into a ViewPager2 with swiping turned off, and ties the presenter to a view model
 * scoped to this fragment. The presenter is called in this order: bind in onViewCreated, attach in
 * each onResume, and unbind in onDestroyView, always with the same viewModel.
 */
package app.dralelor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import analytics.AnalyticsTracker
import com.google.android.material.button.MaterialButton
import androidx.viewpager2.widget.MarginPageTransformer as n_2
import app.ui.binding.OnboardingPagerBinding
import views.ViewLookup
import app.dralelor.DraleLorOnboardingPresenter as Presenter
import quiz.results.RowClickListener as ClickAction

class DraleLorOnboardingFragment :
    BaseHiltFragment<OnboardingPagerBinding>() {

    /**
     * These must be assigned before onViewCreated reads them; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: Presenter
    lateinit var adapter: DraleLorOnboardingAdapter
    lateinit var analytics: AnalyticsTracker

    override val isFullHeight = true
    override val isSkipCollapsed = true

    /**
     * viewModels() scopes the instance to this fragment, so it is kept across configuration
     * changes and shared by every presenter call.
     */
    private val viewModel: DraleLorOnboardingViewModel by viewModels()

    override fun getTheme() = 2132083096

    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
    ): OnboardingPagerBinding {
        // The missingId steps follow the adapter's pattern: the last ID tried is the one named if
        // a lookup fails. The ImageView and TextView are required but not kept.
        val view = layoutInflater.inflate(2131558490, viewGroup, false)
        var missingId = 2131361984
        run findViews@{
            val primaryButton = ViewLookup.findById(2131361984, view) as MaterialButton? ?: return@findViews
            missingId = 2131362100
            val nextButton = ViewLookup.findById(2131362100, view) as MaterialButton? ?: return@findViews
            missingId = 2131362352
            val footer = ViewLookup.findById(2131362352, view) as FrameLayout? ?: return@findViews
            missingId = 2131362386
            if ((ViewLookup.findById(2131362386, view) as ImageView?) == null) return@findViews
            missingId = 2131362387
            if ((ViewLookup.findById(2131362387, view) as TextView?) == null) return@findViews
            missingId = 2131362651
            val secondaryButton = ViewLookup.findById(2131362651, view) as Button? ?: return@findViews
            missingId = 2131362706
            val messageTextView = ViewLookup.findById(2131362706, view) as TextView? ?: return@findViews
            missingId = 2131363196
            val pager = ViewLookup.findById(2131363196, view) as ViewPager2? ?: return@findViews
            return OnboardingPagerBinding(
                view as ConstraintLayout,
                primaryButton,
                nextButton,
                footer,
                secondaryButton,
                messageTextView,
                pager,
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Only the bottom padding changes; the other three sides keep their current values.
     */
    override fun setBottomPadding(margin: Int) {
        binding.contentFrame.setPadding(
            binding.contentFrame.paddingLeft,
            binding.contentFrame.paddingTop,
            binding.contentFrame.paddingRight,
            margin,
        )
    }

    /**
     * The presenter is unbound before the base class tears the view down, while the view and
     * binding still exist.
     */
    override fun onDestroyView() {
        presenter.unbind(viewModel)
        super.onDestroyView()
    }

    /**
     * Runs on every resume, so attach can be called many times over the life of one view.
     */
    override fun onResume() {
        super.onResume()
        presenter.attach(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackSlideUpModal()
        binding.nextButton.setOnClickListener(ClickAction(25, this))
        binding.pager.apply {
            adapter = this@DraleLorOnboardingFragment.adapter
            // With user input off, pages can only change from code, not by swiping.
            // MarginPageTransformer adds a 16 pixel gap between pages.
            isUserInputEnabled = false
            setPageTransformer(n_2(16))
        }
        // Binding comes last, after the pager already has its adapter.
        presenter.bind(viewModel)
    }
}
