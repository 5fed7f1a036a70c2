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
    override val isDismissible = true
    override fun getTheme() = 2132083095

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollFormBinding =
        ScrollFormBinding.inflate(inflater, container, false)

    override fun onPause() {
        presenter.pause(viewModel)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.submitButton.setOnClickListener {
            presenter.submit(
                first = binding.firstField.text.toString().trim().takeIfNotEmpty(),
                last = binding.secondField.text.toString().trim().takeIfNotEmpty(),
                licenseCode = binding.thirdField.text.toString().trim()
            )
        }

        presenter.attach(viewModel)
    }

    override fun onDestroyView() {
        presenter.detach(viewModel)
        super.onDestroyView()
    }
}
