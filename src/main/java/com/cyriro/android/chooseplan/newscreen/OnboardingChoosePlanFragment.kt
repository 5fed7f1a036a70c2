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
import com.google.android.gms.internal.measurement.FragmentHelper
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import app.chooseplan.ui.ComparisonTableAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SubjectsListBinding
import javax.inject.Inject
import app.home.model.ScreenAdapter
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject

@AndroidEntryPoint
class OnboardingChoosePlanFragment : ChoosePlanBaseFragment<ChoosePlanViewModel, SubjectsListBinding>(), ChoosePlanView, View.OnLayoutChangeListener, NestedScrollView.OnScrollChangeListener {

  override val viewClass = ChoosePlanViewModel::class.java

  @Inject
  lateinit var presenter: OnboardingChoosePlanPresenter

  @Inject
  lateinit var comparisonTableAdapter: ComparisonTableAdapter

  @Inject
  lateinit var planAdapter: ScreenAdapter

  private var purchaseEnabled = false

  /**
   * Read once, on first use. Missing params or a null result count as false, so the back icon
   * stays. requireArguments throws if the fragment has no arguments.
   */
  private val hideNavigationIcon = lazy {
    requireArguments().getParcelable<ChoosePlanParams>("params")?.hideBackButton == true
  }

  /**
   * Carries back presses into the same stream as toolbar navigation clicks.
   */
  private val disposables = ActionSubject<Unit>()

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ) = SubjectsListBinding.inflate(inflater, container, false)

  override fun onExpandToggleClicks() =
    requireBinding().searchToggle.clicks()

  override fun onPlanSelected() =
    planAdapter.differCopy

  override fun onPremiumClicks() =
    requireBinding().retryButton.clicks()
      .map(ChoosePlanMapper.PREMIUM_CLICK)

  override fun onContinueClicks() =
    requireBinding().continueButton.clicks()

  override fun onPurchaseClicks() =
    requireBinding().purchasePremium.clicks()

  override fun onRestoreClicks() =
    requireBinding().skipButton.clicks()
      .map(ChoosePlanMapper.RESTORE_CLICK)

  /**
   * Back presses and toolbar clicks are dropped while purchaseEnabled is false, which happens
   * while the state is loading.
   */
  override fun viewActionClicks()=
    disposables.mergeWith(requireBinding().toolbar.navigationClicks())
      .filter { purchaseEnabled }

  /**
   * Both lists are resubmitted on every render. The flag is set last so later back or toolbar
   * events follow the newest loading state.
   */
  override fun render(viewState: ChoosePlanViewState) {
    comparisonTableAdapter.submitList(viewState.comparisonRows)
    planAdapter.submitList(viewState.plans)

    with(requireBinding()) {
      appBar.isVisible = viewState.showContent
      contentGroup.isVisible = !viewState.showContent
      callout.text = viewState.calloutText
      searchToggle.isExpanded = viewState.isExpanded
      emptyGroup.isVisible = viewState.isExpanded
      purchasePremium.isEnabled = viewState.isPurchaseEnabled
      purchasePremium.isLoading = viewState.isLoading
      continueButton.isVisible = viewState.showContent
      // Continue and navigation stay blocked while a purchase or load is in progress.
      continueButton.isEnabled = viewState.isLoading.not()
      continueButton.text = viewState.continueText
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
    FragmentHelper.applySetup(this)
    FragmentHelper.applyDefaults(this)
    val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
    // Tied to the view lifecycle, so the callback goes away with the view. It is created enabled,
    // so it always takes the system back press. A press only does something when purchaseEnabled
    // is true.
    onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

    with(requireBinding()) {
      if (hideNavigationIcon.value) {
        toolbar.navigationIcon = null
      }

      // The divider is recomputed both on layout, when content size changes, and on scroll.
      root.addOnLayoutChangeListener(this@OnboardingChoosePlanFragment)
      scrollView.setOnScrollChangeListener(this@OnboardingChoosePlanFragment)
      itemList.apply {
        adapter = comparisonTableAdapter
        // Item animations are turned off, so resubmitted lists update in place.
        itemAnimator = null
      }

      tagList.apply {
        adapter = planAdapter
        itemAnimator = null
      }
    }
  }

  override fun providePresenter(): Presenter = presenter

  override fun onDestroyView() {
    // This runs before super while the binding is still there; otherwise the fragment would stay
    // attached to the old root.
    requireBinding().root.removeOnLayoutChangeListener(this)
    super.onDestroyView()
  }

  // The footer divider shows only while the purchase button is visible and the content can still scroll down.
  fun updateScrollShadowAlpha() = with(requireBinding()) {
    footerDivider.alpha = when {
      // canScrollVertically(1) checks for content below. At the bottom, or when nothing can
      // scroll, the divider is hidden.
      purchasePremium.isVisible && scrollView.canScrollVertically(1) -> 1f
      else -> 0f
    }
  }

  /**
   * Created during construction, before setupViews registers it.
   */
  private val backPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      when {
        purchaseEnabled -> disposables.onNext(Unit)
        else -> Unit
      }
    }
  }
}
