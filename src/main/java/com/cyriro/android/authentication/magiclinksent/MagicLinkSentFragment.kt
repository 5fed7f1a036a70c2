/*
 * Drives a screen with a code field, an error box, a resend button and a retry button, with an
 * injected presenter acting as its controller. The screen inflates a form layout, pads the app bar
 * for the top inset and pads the root for the bottom value passed to onTabSelected. render applies
 * one view state to every widget, so the widgets show nothing the state does not hold.
 */
package com.cyriro.android.authentication.magiclinksent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormScreenBinding
import javax.inject.Inject
import app.screens.EmailVerificationViewModel
import app.screens.HiltViewModelFragment as MagicLinkSentBaseFragment
import app.screens.MagicLinkSentPresenter

@AndroidEntryPoint
class MagicLinkSentFragment : MagicLinkSentBaseFragment<EmailVerificationViewModel, FormScreenBinding>() {

    @Inject
    lateinit var presenter: MagicLinkSentPresenter

    /**
     * The presenter is lateinit and injected by Hilt, so reading controller before injection
     * throws UninitializedPropertyAccessException.
     */
    override val controller get() = presenter

    override val viewModelClass get() = EmailVerificationViewModel::class.java
    override val themeResId: Int? get() = R.style.Theme_CyriRo_Onboarding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FormScreenBinding {
        return FormScreenBinding.bind(inflater.inflate(R.layout.fragment_form_screen, container, false))
    }

    override fun applyInsets(insets: Insets) {
        // Only the top inset is used, which keeps the app bar below the status area; the other
        // edges are left alone.
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun onTabSelected(bottom: Int) {
        // This replaces only the root's bottom padding, so a later call overrides an earlier one
        // instead of adding to it.
        binding.root.updatePadding(bottom = bottom)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)
    }

    /** The subtitle, code field, error box and the resend (or retry) button follow the view state. */
    internal fun render(state: app.screens.MagicLinkSentViewState) {
        with(binding) {
            titleView.text = state.subtitleText
            textField.isEnabled = state.codeFieldIsEnabled
            textField.showError = state.submitCodeError != null
            alertBox.visibility = if (state.submitCodeError == null) android.view.View.GONE else android.view.View.VISIBLE
            // The text is set only while an error exists, so when the error clears the box is
            // hidden but keeps its last message.
            state.submitCodeError?.let { alertBox.setText(it.error) }
            secondaryButton.visibility = if (state.resendEmailIsVisible) android.view.View.VISIBLE else android.view.View.GONE
            secondaryButton.loading = state.resendEmailIsLoading
            // Both buttons share controlsEnabled, so one flag locks or unlocks resend and retry
            // together.
            secondaryButton.isEnabled = state.controlsEnabled
            primaryButton.visibility = if (state.retryIsVisible) android.view.View.VISIBLE else android.view.View.GONE
            primaryButton.loading = state.retryIsLoading
            primaryButton.isEnabled = state.controlsEnabled
        }
    }
}
