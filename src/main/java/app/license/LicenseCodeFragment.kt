/*
 * Shows a dismissible form for a first name, last name and licence code, and passes submissions to
 * the presenter. The presenter is bound to the view model when the view is created and unbound
 * when it is destroyed. It is attached on resume and detached on pause, so state only reaches the
 * view while the fragment is in the foreground. The fields are filled from the view model's
 * initial state before binding.
 */
package app.license

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.binding.ScrollFormBinding
import javax.inject.Inject

class LicenseCodeFragment : BaseBindingFragment<ScrollFormBinding>() {

    @Inject
    lateinit var presenter: LicenseCodePresenter

    private val viewModel: LicenseCodeViewModel by viewModels()

    override fun isTransparent() = false
    override fun isDismissible() = true
    override fun getTheme() = 2132083095

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollFormBinding =
        ScrollFormBinding.inflate(inflater, container, false)

    override fun onPause() {
        // Detaching before super.onPause mirrors onResume, where attaching happens after
        // super.onResume.
        presenter.detach(viewModel)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.attach(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.submitButton.setOnClickListener {
            // Name fields that are blank after trimming are sent as null, but the licence code is
            // always sent as a string, even when it is empty.
            presenter.submit(
                first = binding.firstField.text.toString().trim().takeIfNotEmpty(),
                last = binding.secondField.text.toString().trim().takeIfNotEmpty(),
                licenseCode = binding.thirdField.text.toString().trim()
            )
        }

        // Cancel closes the sheet, as a tap outside it does (not while the code is being sent).
        binding.actionButton.setOnClickListener { if (isCancelable) dismiss() }

        // The fields are filled before the presenter is bound, so any state it pushes later goes
        // over these values.
        showInitialViewState(viewModel.initialState.let { LicenseCodeInitialViewState(it.firstName, it.lastName, it.licenseCode) })
        presenter.bind(viewModel)
    }

    /** Fills the fields with the stored name and the code a licence link gave, when the sheet opens. */
    fun showInitialViewState(state: LicenseCodeInitialViewState) {
        binding.firstField.setText(state.firstName)
        binding.secondField.setText(state.lastName)
        binding.thirdField.setText(state.licenseCode)
    }

    override fun onDestroyView() {
        presenter.unbind(viewModel)
        super.onDestroyView()
    }

    /** The code was accepted: the sheet closes (the snackbar tells the user). */
    fun onCompleted() {
        dismiss()
    }

    /**
     * Sets enablement, loading, alert visibility and text, and cancelability; a null error text
     * becomes an empty string.
     */
    fun render(viewState: LicenseCodeViewState) {
        binding.submitButton.isEnabled = viewState.isSubmitEnabled
        binding.submitButton.loading = viewState.isLoading
        binding.alertBox.visibility = if (viewState.hasError) View.VISIBLE else View.GONE
        binding.alertBox.setText(viewState.errorText.orEmpty())
        isCancelable = viewState.isCancelable
    }
}

/**
 * Maps an empty string to null; with trim first, "  " becomes null.
 */
private fun String.takeIfNotEmpty(): String? = takeIf { it.isNotEmpty() }
