/*
 * Runs the login form: a first field for the email, a second field for the password, a toggle
 * action button, a submit button and an alert box. bindViews registers a back callback that
 * forwards each press to backSubject and can clear the toolbar's navigation icon. It prepares the
 * first field with a lowercase filter, an email prefilled from the arguments, and focus with the
 * soft keyboard unless B1_2.z(context) returns true. render maps each LoginViewState onto the
 * views, and hideKeyboard closes the keyboard.
 */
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
import app.ui.binding.FormWithToolbarBinding as PpFormWithToolbarBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import login.LoginViewState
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
     * Reads the hide_navigation_icon argument once, on first access. requireArguments throws if
     * the fragment has no arguments, and a missing key gives false.
     */
    val backNavigationDisabled = lazy {
        requireArguments().getBoolean("hide_navigation_icon")
    }

    private val hideNavigationIcon by backNavigationDisabled

    /** Back presses the presenter handles (OnBackPressedHandler kind 6). */
    val backSubject = PublishSubject.create<Unit>()

    /**
     * The callback is enabled from construction, so once registered it takes every back press
     * while the view is started.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The presenter handles the press and decides whether to navigate back.
            backSubject.onNext(Unit)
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
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // a recreated view can register the same callback again.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        with(binding) {
            if (hideNavigationIcon) toolbar.navigationIcon = null
            firstField.apply {
                filters += LetterToLowerCaseFilter()
                // Prefills the email only when an "email" string is present. arguments may be null
                // here, unlike the requireArguments read above.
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

    fun hideKeyboard() {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /** The password field, labels, loading and error follow the login method and submit state. */
    fun render(state: LoginViewState) {
        with(binding) {
            secondField.visibility = if (state.passwordLayoutIsVisible) android.view.View.VISIBLE else android.view.View.GONE
            actionButton.setText(state.toggleLoginMethodLabelTextId)
            submitButton.setText(state.submitButtonTextId)
            submitButton.loading = state.submitIsLoading
            firstField.isEnabled = state.controlsEnabled
            secondField.isEnabled = state.controlsEnabled
            actionButton.isEnabled = state.controlsEnabled
            firstField.imeOptions = state.emailFieldImeOptions
            val error = state.loginError
            // Only an EMAIL-type error marks the first field; any other error shows only in the
            // alert box.
            firstField.showError = error?.fieldType == login.RalsaRoResult.EMAIL
            alertBox.visibility = if (error == null) android.view.View.GONE else android.view.View.VISIBLE
            // With no error, the old alert text is kept but the box is hidden. The next error
            // always replaces that text before the box becomes visible.
            error?.let { alertBox.setText(it.error) }
        }
    }
}
