/*
 * Shows the verification-failed screen as a full-height fragment and ties a presenter to its view
 * model through the lifecycle. The presenter binds after the view exists, attaches while resumed,
 * detaches on pause and unbinds before the view is destroyed.
 */
package app.verification

import app.verification.BaseHiltFragment as BaseFragment
import app.ui.binding.LoadingButtonsBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels

class VerificationFailedFragment : BaseFragment<LoadingButtonsBinding>() {

    /**
     * Must be assigned before onViewCreated, since every lifecycle hook below uses it.
     */
    lateinit var presenter: VerificationFailedPresenter
    private val viewModel: VerificationFailedViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
            LoadingButtonsBinding.inflate(inflater, parent, false)

    override fun getTheme() = 2132083099

    override val isFullHeight: Boolean get() = true

    override val isSkipCollapsed: Boolean get() = true

    /**
     * Runs before super, while the view still exists.
     */
    override fun onDestroyView() {
        presenter.unbind(viewModel)
        super.onDestroyView()
    }

    override fun onPause() {
        presenter.detach(viewModel)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.attach(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The secondary button only closes the screen; retry and support clicks are wired in
            // the presenter.
            secondaryButton?.setOnClickListener {
                dismiss()
            }
        }
        presenter.bind(viewModel)
    }

    /** While the purchase is sent again, the retry button cannot be pressed twice. */
    fun render(viewState: VerificationFailedViewState) {
        binding.primaryButton?.isEnabled = !viewState.isLoading
    }
}
