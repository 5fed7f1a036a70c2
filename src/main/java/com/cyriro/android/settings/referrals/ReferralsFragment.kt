/*
 * Shows the referrals form, either as a themed dialog or embedded in a sheet, depending on the
 * boolean "InsideSheet" argument. setupViews first saves the UTM parameters into the view model's
 * screen state. It then sets the app bar's visibility, makes links in the hint text tappable and
 * registers the scroll and layout listeners. Both listeners call updateScrollShadow, which shows
 * the bottom divider only while more content lies below.
 */
package com.cyriro.android.settings.referrals

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import app.common.LinkTransformationMethod
import app.referrals.ReferralsPresenter
import app.referrals.ReferralsScreenState
import app.referrals.ReferralsViewModel
import app.referrals.ViewModelFragment
import app.sync.UtmCampaign
import app.sync.UtmContent
import app.ui.binding.ScrollableFormBinding
import app.util.BundleUtils
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import com.cyriro.android.api.UtmParams
import javax.inject.Inject

internal class ReferralsFragment : ViewModelFragment<ReferralsViewModel, ScrollableFormBinding>(),
    NestedScrollView.OnScrollChangeListener, View.OnLayoutChangeListener {

    @Inject
    lateinit var presenter: ReferralsPresenter

    override fun themeResource(): Int? {
        // Inside a sheet no theme is returned; absent arguments count as not inside a sheet and
        // get the dialog theme.
        return if(arguments?.getBoolean("InsideSheet", false) == true) null else R.style.Theme_CyriRo_DialogFragment
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollableFormBinding {
        return ScrollableFormBinding.inflate(inflater, container, false)
    }

    override fun onApplyInsets(insets: Insets) {
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun setupViews() {
        // The getter re-reads arguments on each access, so it is read once into a local and the
        // lambda captures that value.
        val params = utmParams
        viewModel.saveState {
            ReferralsScreenState(
                utmParams = params,
            )
        }

        val isInsideSheet = arguments?.getBoolean("InsideSheet", false) == true
        if(isInsideSheet) {
            Z1_2.y(this)
        }
        else {
            Z1_2.z(this)
            Z1_2.y(this)
        }

        binding.apply {
            // The app bar is hidden when shown inside a sheet
            appBar.isVisible = !isInsideSheet
            root.addOnLayoutChangeListener(this@ReferralsFragment)
            scrollView.setOnScrollChangeListener(this@ReferralsFragment)
            hintView.apply {
                // The transformation method works on the hint's text, and LinkMovementMethod makes
                // the resulting link spans respond to taps.
                transformationMethod = LinkTransformationMethod()
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Falls back to APP_REFERRAL with SETTINGS content when there are no arguments or the
     * "UtmParams" lookup gives null.
     */
    val utmParams: UtmParams
        get() = arguments?.let { BundleUtils.getParcelableCompat(it, "UtmParams", UtmParams::class.java) }
            ?: UtmParams(UtmCampaign.APP_REFERRAL, UtmContent.SETTINGS)

    override fun createPresenter(): ReferralsPresenter {
        return presenter
    }

    override fun viewModelClass(): Class<ReferralsViewModel> {
        return ReferralsViewModel::class.java
    }

    /**
     * The offsets are ignored; the shadow is recomputed from the scroll view's current position.
     */
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        updateScrollShadow()
    }

    override fun onDestroyView() {
        // Detaches the layout listener added to the root in setupViews before the base class tears
        // the view down.
        binding.root.removeOnLayoutChangeListener(this)
        super.onDestroyView()
    }

    /**
     * A layout change, such as content growing or the view resizing, can change whether scrolling
     * is possible without any scroll event.
     */
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        updateScrollShadow()
    }

    /**
     * Example: if the content fits entirely on screen, canScrollVertically(1) is false and the
     * divider is hidden. If 200 px remain below, it returns true and the divider shows until the
     * user reaches the end.
     */
    fun updateScrollShadow() {
        binding.apply {
            // Direction 1 checks whether more content lies below
            if(scrollView.canScrollVertically(1)) {
                bottomDivider.alpha = 1f
            }
            else {
                bottomDivider.alpha = 0f
            }
        }
    }
}
