package login

import analytics.AnalyticsTracker
import app.common.ExamSelectionResolver
import com.jakewharton.rxbinding4.widget.TextViewEditorActionObservable as TextViewActionObservable
import auth.SubmitLoginFunction
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding4.view.clicks
import com.cyriro.android.authentication.login.LoginFragment
import app.sync.OnboardingCompleter
import data.UiCallback
import databinding.FragmentLoginBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import presenter.Presenter
import login.LoginListener as LocalTimeState
import render.ViewStateCallback
import app.di4.SwitchingCallbackHandler as ScreenCallback
import ui.ViewCallback
import com.jakewharton.rxbinding4.view.ViewFocusChangeObservable as FieldFocusObservable

class LoginBinder(
    val view: LoginFragment,
    val navigator: LocalTimeState,
    val analytics: AnalyticsTracker,
    val onboardingStore: OnboardingCompleter,
    val examSelectionPathHelper: ExamSelectionResolver,
) : Presenter<LoginViewModel>() {
    /**
     * All subscriptions go into one CompositeDisposable, so disposing it detaches the whole
     * screen.
     */
    override fun createDisposables(viewModel: LoginViewModel) = CompositeDisposable().apply {
        val fragment = view
        val binding = fragment.binding!! as FragmentLoginBinding
        val emailChanges = binding.emailTextField.textChanges()
        val passwordChanges = binding.passwordTextField.textChanges()
        val loginToggleClicks = binding.existingAccountLoginToggleButton.clicks()
        // The side effect runs on every click, before any filtering.
        val submitButtonClick = binding.submitButton.clicks()
            .doOnNext(ViewCallback(25, fragment))

        val emailEt = binding.emailTextField.binding.editText as TextInputEditText
        val emailActions = TextViewActionObservable(0, emailEt)
            .doOnNext(UiCallback(19, fragment))
        val passwordEt = binding.passwordTextField.binding.editText as TextInputEditText
        val passwordActions = TextViewActionObservable(0, passwordEt)
            .doOnNext(ScreenCallback(22, fragment))
        // Enter on the email field submits only in magic-email mode, and on the password field
        // only in password mode; otherwise the key press is dropped.
        val emailFocusChanges = FieldFocusObservable(1, binding.emailTextField)

        val states = viewModel.states
        // A submit trigger can be a click or an IME action.
        val submitLoginStates = Observable.merge(
            submitButtonClick,
            emailActions.withLatestFrom(states, LoginFunction.LATEST_STATE_ON_EMAIL_ACTION)
                .filter(LoginFunction.IS_MAGIC_EMAIL),
            passwordActions.withLatestFrom(states, LoginFunction.LATEST_STATE_ON_PASSWORD_ACTION)
                .filter(LoginFunction.IS_PASSWORD)
        )
            .withLatestFrom(states, LoginFunction.LATEST_STATE_ON_SUBMIT)
            .switchMap(SubmitLoginFunction(viewModel, examSelectionPathHelper))
            .startWithItem(ActionSetNotify)
            .map(LoginFunction.TO_SET_SUBMIT_LOGIN_STATE)

        add(
            Observable.merge(
                listOf(
                    emailChanges.map(LoginFunction.TO_SET_EMAIL),
                    passwordChanges.map(LoginFunction.TO_SET_PASSWORD),
                    loginToggleClicks.withLatestFrom(states, LoginFunction.LATEST_LOGIN_METHOD)
                        .map(LoginFunction.TO_SET_LOGIN_METHOD),
                    submitLoginStates,
                    emailFocusChanges.map(LoginFunction.TO_SET_EMAIL_FIELD_FOCUS)
                )
            )
                .withLatestFrom(states, StateReducer(viewModel))
                .distinctUntilChanged()
                .subscribe(UiCallback(21, viewModel))
        )

        val viewStates = viewModel.viewStates
        add(
            viewStates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewStateCallback(20, fragment))
        )
        add(
            viewStates
                .map(LoginFunction.PASSWORD_LAYOUT_IS_VISIBLE)
                .distinctUntilChanged()
                .subscribe(UiCallback(20, this@LoginBinder))
        )
        add(
            viewModel.effects
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ScreenCallback(23, this@LoginBinder))
        )

        // backNavigationDisabled is read once at bind time; if it changes later, the screen has to
        // be bound again.
        val backEvents: Observable<Any> = if (fragment.backNavigationDisabled.value) {
            Observable.empty()
        } else {
            Observable.merge<Any>(binding.noConnectionEmail.clicks(), fragment.backPresses)
        }
        add(
            backEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewCallback(26, this@LoginBinder))
        )
    }
}
