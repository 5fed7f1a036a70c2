package com.cyriro.android.authentication.login

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.PpFormWithToolbarBinding
import inputfilter.LetterToLowerCaseFilter
import javax.inject.Inject
import login.LoginBaseFragment
import login.LoginBinder
import login.LoginViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable as ActionSubject

@AndroidEntryPoint
class LoginFragment : LoginBaseFragment<LoginViewModel, PpFormWithToolbarBinding>() {

    @Inject lateinit var presenter: LoginBinder

    override val controller get() = presenter

    override val viewModelClass = LoginViewModel::class.java

    override val themeResId = R.style.login_theme

    private val keyboardHelper = ActionSubject()

    /**
     * Read once, on first access. requireArguments throws if the fragment has no arguments; a
     * missing key reads as false.
     */
    private val hideNavigationIcon by lazy {
        requireArguments().getBoolean("hide_navigation_icon")
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Disabling first lets the re-dispatched press reach the next handler instead of
            // re-entering this callback.
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PpFormWithToolbarBinding.inflate(inflater, container, false)

    override fun onTabSelected(bottomInset: Int) {
        binding.root.updatePadding(bottom = bottomInset)
    }

    override fun applyInsets(insets: Insets) {
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)
        // The dispatcher removes this callback when the view's lifecycle is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        with(binding) {
            if (hideNavigationIcon) toolbar.navigationIcon = null
            firstField.apply {
                // The filter is added before setText, so a prefilled email also passes through it.
                filters += LetterToLowerCaseFilter()
                // arguments is nullable here, so a missing bundle or key leaves the field empty.
                arguments?.getString("email")?.let { setText(it) }
                if (!B1_2.z(context)) {
                    requestFocus()
                    val inputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(this, 0)
                }
            }
        }
    }
}
