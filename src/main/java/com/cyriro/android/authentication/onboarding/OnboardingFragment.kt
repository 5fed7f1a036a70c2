/*
 * Shows a ViewPager2 with an injected adapter, a PageIndicatorView tied to it, and two buttons
 * that move between pages. bindViews attaches the adapter first and then links the indicator to
 * the pager. onDestroyView removes those links again before the view goes away.
 */
package com.cyriro.android.authentication.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.OnboardingIndicatorBinding
import javax.inject.Inject
import onboarding.HiltFragment as OnboardingBaseFragment
import onboarding.PageNavigationClickListener as OnboardingClickListener
import onboarding.OnboardingPagerAdapter
import onboarding.OnboardingPresenter
import onboarding.OnboardingViewModel

@AndroidEntryPoint
class OnboardingFragment : OnboardingBaseFragment<OnboardingViewModel, OnboardingIndicatorBinding>() {

    @Inject
    lateinit var presenter: OnboardingPresenter

    override val controller get() = presenter

    @Inject
    lateinit var adapter: OnboardingPagerAdapter

    override val viewModelClass get() = OnboardingViewModel::class.java
    override val themeResId: Int? get() = R.style.Theme_CyriRo_Onboarding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OnboardingIndicatorBinding {
        return OnboardingIndicatorBinding.bind(inflater.inflate(R.layout.fragment_onboarding, container, false))
    }

    /**
     * Deliberately empty, so no inset padding is applied on this screen.
     */
    override fun applyInsets(insets: Insets) {}

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)

        // The adapter must be set before the indicator is linked, because the observer is
        // registered through pager.adapter; with no adapter it would be silently skipped.
        binding.pager.adapter = adapter
        val pager = binding.pager
        binding.pageIndicator.apply {
            viewPager = pager
            pager.registerOnPageChangeCallback(onPageChangeCallback)
            pager.adapter?.registerAdapterDataObserver(adapterDataObserver)
            // The observer only reacts to later changes, so the first set of dots is built here by
            // hand.
            rebuildDots()
        }

        // The two listeners differ only in the index passed, 0 for the next button and 1 for the
        // primary button.
        binding.nextButton.setOnClickListener(OnboardingClickListener(binding, 0))
        binding.primaryButton.setOnClickListener(OnboardingClickListener(binding, 1))
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView so that binding is still reachable while the links
        // are removed.
        binding.pageIndicator.apply {
            viewPager?.adapter?.unregisterAdapterDataObserver(adapterDataObserver)
            viewPager?.unregisterOnPageChangeCallback(onPageChangeCallback)
            // Clearing the reference last stops the indicator from holding the old pager, and it
            // must follow both unregister calls that read it.
            viewPager = null
        }
        super.onDestroyView()
    }
}
