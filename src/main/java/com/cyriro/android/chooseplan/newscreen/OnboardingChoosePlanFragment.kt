/*
 * Shows the onboarding plan chooser with a comparison table, a list of plans and purchase buttons.
 * Click and selection streams go out to the presenter through the ChoosePlanView overrides. State
 * comes back through render, and navigation happens in close and showVerificationFailed. render
 * sets purchaseEnabled, and that value gates both the close stream and the back-press callback.
 * setupViews wires the adapters, listeners and back callback, and layout and scroll changes then
 * refresh the footer divider.
 */
package com.cyriro.android.chooseplan.newscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import base.Presenter
import chooseplan.ChoosePlanBaseFragment
import chooseplan.ChoosePlanMapper
import chooseplan.ChoosePlanView
import chooseplan.ChoosePlanViewModel
import chooseplan.ChoosePlanViewState
import chooseplan.OnboardingChoosePlanPresenter
import com.jakewharton.rxbinding4.view.clicks
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import app.chooseplan.ui.ComparisonTableAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SubjectsListBinding
import javax.inject.Inject
import app.chooseplan.plans.PlanAdapter
import app.verification.VerificationFailedFragment
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.cyriro.android.R
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject

@AndroidEntryPoint
class OnboardingChoosePlanFragment : ChoosePlanBaseFragment<ChoosePlanViewModel, SubjectsListBinding>(), ChoosePlanView, View.OnLayoutChangeListener, NestedScrollView.OnScrollChangeListener {

  override val viewClass = ChoosePlanViewModel::class.java

  @Inject
  lateinit var presenter: OnboardingChoosePlanPresenter

  @Inject
  lateinit var comparisonTableAdapter: ComparisonTableAdapter

  @Inject
  lateinit var planAdapter: PlanAdapter

  /**
   * Mirrors !isLoading from the last render and is false until the first render, so close and back
   * presses are ignored before any state arrives.
   */
  private var purchaseEnabled = false

  /**
   * Read once, on first use in setupViews. Missing "Params" gives false, while a missing arguments
   * bundle makes requireArguments throw.
   */
  private val hideNavigationIcon = lazy {
    requireArguments().getParcelable<ChoosePlanParams>("Params")?.hideBackButton == true
  }

  /**
   * Despite its name, this subject only carries accepted back presses into onCloseTapped. Being a
   * PublishSubject, it drops any presses emitted before a subscription exists.
   */
  val disposables = ActionSubject.create<Unit>()

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ) = SubjectsListBinding.inflate(inflater, container, false)

  override fun onExpandPlansTapped() =
    requireBinding().searchToggle.clicks()

  override fun onPlanOptionSelected() =
    planAdapter.selections

  override fun questionMarkTapped() =
    requireBinding().retryButton.clicks()
      .map<Any>(ChoosePlanMapper.FIRST_TRANSFORMER)

  override fun onTryFreeTapped() =
    requireBinding().confirmButton.clicks()

  override fun onSynchronizationConsentClicked() =
    requireBinding().submitButton.tapEvents()

  override fun restorePurchasesClicked() =
    requireBinding().skipButton.clicks()
      .map<Any>(ChoosePlanMapper.SECOND_TRANSFORMER)

  /**
   * Back presses, toolbar and Close clicks are dropped while purchaseEnabled is false, which happens
   * while the state is loading.
   */
  override fun onCloseTapped(): Observable<Unit> =
    disposables.mergeWith(requireBinding().toolbar.navigationClicks()).mergeWith(requireBinding().startButton.clicks())
      .filter { purchaseEnabled }

  /**
   * Example: with isLoading true, the confirm button is disabled, the submit button shows its
   * loader and purchaseEnabled becomes false. Back and close then stop emitting until a later
   * state clears loading.
   */
  override fun render(viewState: ChoosePlanViewState) {
    comparisonTableAdapter.submitList(viewState.comparisonRows)
    planAdapter.submitList(viewState.plans)

    with(requireBinding()) {
      appBar.isVisible = viewState.showContent
      // The content group is visible exactly when showContent is false, which is the opposite of
      // the app bar and the confirm button.
      contentGroup.isVisible = !viewState.showContent
      callout.text = viewState.calloutText
      searchToggle.setExpanded(viewState.isExpanded)
      emptyGroup.isVisible = viewState.isExpanded
      submitButton.isEnabled = viewState.isPurchaseEnabled
      submitButton.loading = viewState.isLoading
      confirmButton.isVisible = viewState.showContent
      confirmButton.isEnabled = viewState.isLoading.not()
      confirmButton.text = viewState.continueText
      purchaseEnabled = viewState.isLoading.not()
    }
  }

  override fun applyInsets(insets: Insets) = with(requireBinding()) {
    appBar.updatePadding(top = insets.top)
  }

  override fun onScrollChange(
    v: NestedScrollView,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int
  ) {
    updateScrollShadowAlpha()
  }

  override fun onLayoutChange(
    v: View?,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    updateScrollShadowAlpha()
  }

  override fun setupViews() {
    val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
    // Tied to viewLifecycleOwner, so the callback goes away with the view. Because it is always
    // enabled, it consumes every back press, including the ones it drops.
    onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

    with(requireBinding()) {
      if (hideNavigationIcon.value) {
        toolbar.navigationIcon = null
      }

      root.addOnLayoutChangeListener(this@OnboardingChoosePlanFragment)
      scrollView.setOnScrollChangeListener(this@OnboardingChoosePlanFragment)
      itemList.apply {
        adapter = comparisonTableAdapter
        // Item animations are off for both lists, so resubmitted lists update without change
        // animations.
        itemAnimator = null
      }

      tagList.apply {
        adapter = planAdapter
        itemAnimator = null
      }
    }
  }

  override fun providePresenter(): Presenter<ChoosePlanViewModel> = presenter

  /**
   * Removed before super.onDestroyView, so layout changes stop calling updateScrollShadowAlpha
   * once the view is being destroyed.
   */
  override fun onDestroyView() {
    requireBinding().root.removeOnLayoutChangeListener(this)
    super.onDestroyView()
  }

  // The footer divider shows only while the purchase button is visible and the content can still scroll down.
  fun updateScrollShadowAlpha() = with(requireBinding()) {
    footerDivider.alpha = when {
      submitButton.isVisible && scrollView.canScrollVertically(1) -> 1f
      else -> 0f
    }
  }

  /**
   * Forwards a back press to disposables only while purchaseEnabled is true. Otherwise the press
   * is swallowed and not passed on to the activity.
   */
  private val backPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      when {
        purchaseEnabled -> disposables.onNext(Unit)
        else -> Unit
      }
    }
  }

  /** Onboarding goes on to the app (on a cleared back stack); opened from the app, the screen goes back. */
  override fun close() {
    val params = requireArguments().getParcelable<ChoosePlanParams>("Params")
    // The onboarding branch requires the host activity to be a LaunchActivity, and the cast throws
    // otherwise.
    if (params?.isOnboarding == true) (requireActivity() as LaunchActivity).navigateHome() else findNavController().navigateUp()
  }

  override fun showVerificationFailed(params: VerificationFailedParams) {
    // Shown through childFragmentManager, so the dialog belongs to this fragment. Its arguments
    // use the same "Params" key that this fragment reads.
    VerificationFailedFragment().apply { arguments = bundleOf("Params" to params) }
      .show(childFragmentManager, "VerificationFailedFragment")
  }
}

/** Taps on the toolbar's navigation (back) icon. */
private fun androidx.appcompat.widget.Toolbar.navigationClicks(): Observable<Unit> =
  Observable.create { emitter -> setNavigationOnClickListener { emitter.onNext(Unit) } }
