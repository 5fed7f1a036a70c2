/*
 * Runs the full-screen plan-choosing dialog. It fills two lists, comparison rows and plan options,
 * from each view state passed to render, and exposes taps and back presses to the presenter as
 * Observables. The presenter is bound in onViewCreated, attached on resume, detached on pause and
 * unbound in onDestroyView. render also records whether loading is under way, and that value gates
 * the close stream. Scroll and layout changes recompute the footer divider's alpha.
 */
package chooseplan

import app.chooseplan.plans.PlanAdapter
import app.chooseplan.ui.ComparisonTableAdapter
import app.ui.binding.SubjectsListBinding
import com.cyriro.android.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels

import androidx.core.os.bundleOf
import app.verification.VerificationFailedFragment
import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams
import com.jakewharton.rxbinding4.view.clicks
import viewutils.ViewFinder

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The fragment is also the scroll view's scroll listener, so every scroll re-checks the footer
 * divider.
 */
class ChoosePlanFragment : BindingFragment<SubjectsListBinding>(), ChoosePlanView,
    NestedScrollView.OnScrollChangeListener {
    /**
     * These three must be assigned before onViewCreated, which reads all of them; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ChoosePlanPresenter
    lateinit var comparisonTableAdapter: ComparisonTableAdapter
    lateinit var planAdapter: PlanAdapter

    private val viewModel: ChoosePlanViewModel by viewModels()
    /**
     * Emits Unit on each back press and feeds onCloseTapped; as a PublishSubject it drops presses
     * that happen before anything subscribes.
     */
    val disposables = PublishSubject.create<Unit>()
    /**
     * Enabled from the start, so while registered it takes back presses in place of the default
     * back handling.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            disposables.onNext(Unit)
        }
    }
    /**
     * Never emits and completes at once.
     */
    override fun onTryFreeTapped(): Observable<Unit> = Observable.empty()

    /**
     * False until the first render, then mirrors !isLoading; while it is false, onCloseTapped
     * drops back presses and start-button taps.
     */
    private var purchaseEnabled = false

    override fun getTheme(): Int {
        return 2132083099
    }

    override fun isDraggable() = false

    /**
     * attachToParent is false because the fragment framework adds the returned root to the
     * container itself.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SubjectsListBinding = SubjectsListBinding.inflate(inflater, container, false)

    override fun isFullScreen() = true

    /**
     * Plan selections come straight from planAdapter, so the adapter must exist before anything
     * subscribes.
     */
    override fun onPlanOptionSelected() = planAdapter.selections

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // Makes the dialog window fill the screen in both directions; when no dialog is present,
        // the call is skipped.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // re-added for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
        requireBinding().run {
            root.setBackgroundResource(2131230865)
            this.scrollView.setOnScrollChangeListener(this@ChoosePlanFragment)
            this.footer.setBackgroundColor(
                ViewFinder.colorOf(
                    2131099803,
                    root
                )
            )
            itemList.adapter = comparisonTableAdapter
            // With no item animators, the list updates from each render redraw without change
            // animations.
            itemList.itemAnimator = null
            tagList.adapter = planAdapter
            tagList.itemAnimator = null
        }
        // Binding comes last, so the views and adapters that the click streams read already exist.
        presenter.bind(viewModel)
    }

    override fun render(viewState: ChoosePlanViewState) {
        comparisonTableAdapter.submitList(viewState.comparisonRows)
        planAdapter.submitList(viewState.plans)

        requireBinding().run {
            // appBar and contentGroup are opposites: showContent=true shows appBar and hides
            // contentGroup, and false does the reverse.
            appBar.isVisible = viewState.showContent
            contentGroup.isGone = viewState.showContent
            callout.text = viewState.calloutText
            searchToggle.setExpanded(viewState.isExpanded)
            // The sheet hides the app bar's toggle; its own toggle tells the same.
            retryButton.setText(if (viewState.isExpanded) R.string.choose_plan_compare_hide else R.string.choose_plan_compare_show)
            emptyGroup.isVisible = viewState.isExpanded
            // Enabled state and spinner are separate, so the button can be disabled without
            // loading, or loading while enabled.
            submitButton.isEnabled = viewState.isPurchaseEnabled
            submitButton.loading = viewState.isLoading
            confirmButton.isVisible = viewState.showContent
            confirmButton.isEnabled = !viewState.isLoading
            confirmButton.text = viewState.continueText
            startButton.isEnabled = !viewState.isLoading
        }
        // Read at event time by the filter in onCloseTapped.
        purchaseEnabled = !viewState.isLoading
    }

    override fun onExpandPlansTapped() = requireBinding().searchToggle.clicks()

    /**
     * map<Any> types the stream as Any to fit the mapper's Function<Any, Any>; each retryButton
     * click becomes Outcome.Accepted.
     */
    override fun questionMarkTapped() = requireBinding().retryButton.clicks().map<Any>(
        ChoosePlanMapper.FIRST_TRANSFORMER
    )

    /**
     * Each skipButton click becomes Outcome.Rejected.
     */
    override fun restorePurchasesClicked() = requireBinding().skipButton.clicks().map<Any>(
        ChoosePlanMapper.SECOND_TRANSFORMER
    )

    override fun onSynchronizationConsentClicked() = requireBinding().submitButton.tapEvents()

    /**
     * The filter reads purchaseEnabled per event. For example, while isLoading is true, a back
     * press or a start tap is dropped rather than queued.
     */
    override fun onCloseTapped() = Observable.merge(
        disposables, requireBinding().startButton.clicks()
    ).filter { purchaseEnabled }

    /**
     * A layout change can alter whether the scroll view can still move down, so the divider is
     * recomputed after the base handling.
     */
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        super.onLayoutChange(
            v,
            left,
            top,
            right,
            bottom,
            oldLeft,
            oldTop,
            oldRight,
            oldBottom
        )
        updateFooterDivider()
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        updateFooterDivider()
    }

    /**
     * Unbinding runs before the base class tears the view down.
     */
    override fun onDestroyView() {
        presenter.unbind(viewModel)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Attach follows super.onResume and detach precedes super.onPause, so the presenter is
        // attached only while the fragment is resumed.
        presenter.attach(viewModel)
    }

    override fun onPause() {
        presenter.detach(viewModel)
        super.onPause()
    }

    // The divider is shown only while the purchase button is visible and more content lies below.
    fun updateFooterDivider() {
        requireBinding().let {
            // canScrollVertically(1) is true while content remains below. With the button visible
            // and the view scrolled to the bottom, alpha becomes 0. Using alpha rather than
            // visibility leaves the layout unchanged.
            it.footerDivider.alpha = if (it.submitButton.visibility == View.VISIBLE && it.scrollView.canScrollVertically(
                    1
                )
            ) 1.0f else 0.0f
        }
    }

    override fun close() = dismiss()

    override fun showVerificationFailed(params: VerificationFailedParams) {
        // Params travel under the "Params" key; bundleOf throws IllegalArgumentException if the
        // type isn't one a Bundle can hold.
        VerificationFailedFragment().apply { arguments = bundleOf("Params" to params) }
            .show(parentFragmentManager, "VerificationFailedFragment")
    }
}
