/*
 * Wires the login form's widgets to LoginViewModel with RxJava and collects every subscription in
 * the returned CompositeDisposable. Text, focus, toggle and submit events become reducer actions.
 * Each action is applied to the latest LoginState and pushed back through updateIfChanged. View
 * states are rendered on the main thread and also drive screen-view analytics, while effects go to
 * a ScreenCallback. Back events navigate up unless back navigation was disabled when the
 * disposables were created.
 */
package login

import analytics.AnalyticsTracker
import androidx.core.view.isVisible
import app.common.ExamSelectionResolver
import app.common.ViewEventStream
import app.ui.binding.FormWithToolbarBinding as FragmentLoginBinding
import auth.SubmitLoginFunction
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.launch.LaunchActivity
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.editorActions
import app.sync.OnboardingCompleter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import presenter.Presenter
import app.di4.SwitchingCallbackHandler as ScreenCallback
import login.LoginListener as LocalTimeState

class LoginBinder(
    val view: LoginFragment,
    val navigator: LocalTimeState,
    val analytics: AnalyticsTracker,
    val onboardingStore: OnboardingCompleter,
    val examSelectionPathHelper: ExamSelectionResolver,
) : Presenter<LoginViewModel>() {
    override fun createDisposables(viewModel: LoginViewModel) = CompositeDisposable().apply {
        val fragment = view
        val binding = fragment.binding as FragmentLoginBinding
        val emailChanges = binding.firstField.textEvents()
        val passwordChanges = binding.secondField.textEvents()
        val loginToggleClicks = binding.actionButton.clicks()
        val submitButtonClick = binding.submitButton.clicks()
            .doOnNext { fragment.hideKeyboard() }

        val emailEt = binding.firstField.binding.editText as TextInputEditText
        val emailActions = emailEt.editorActions()
            .doOnNext { if (!binding.secondField.isVisible) fragment.hideKeyboard() }
        val passwordEt = binding.secondField.binding.editText as TextInputEditText
        val passwordActions = passwordEt.editorActions()
            .doOnNext { fragment.hideKeyboard() }
        val emailFocusChanges = emailEt.focusChanges()

        val states = viewModel.states
        // A submit comes from the button or from an editor action, but email actions pass only in
        // MAGIC_EMAIL and password actions only in PASSWORD. switchMap drops an earlier submit's
        // result when a new one starts, and ActionSetNotify is the first submit state emitted.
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

        // Each merged item is cast to NoPermissionRow for StateReducer, so any action added here
        // must be one or the cast throws. withLatestFrom drops events that arrive before states
        // has emitted.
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
                .withLatestFrom(states) { action, state -> StateReducer(viewModel).apply(action as NoPermissionRow, state) }
                .distinctUntilChanged()
                .subscribe { viewModel.updateIfChanged(it) }
        )

        val viewStates = viewModel.viewStates
        add(
            viewStates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { fragment.render(it) }
        )
        // Logs on the first view state and again only when password visibility flips; toggling to
        // PASSWORD logs the password screen.
        add(
            viewStates
                .map(LoginFunction.PASSWORD_LAYOUT_IS_VISIBLE)
                .distinctUntilChanged()
                .subscribe {
                    analytics.trackScreenView(if (it == true) "Onboarding Password Login" else "Onboarding Magic Email")
                }
        )
        add(
            viewModel.effects
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ScreenCallback(23, this@LoginBinder))
        )

        // The flag is read once here, so a later change takes effect only when the disposables are
        // created again.
        val backEvents: Observable<Any> = if (fragment.backNavigationDisabled.value) {
            Observable.empty()
        } else {
            Observable.merge<Any>(ViewEventStream(binding.toolbar), fragment.backSubject)
        }
        // The navigator must be a LaunchActivity, or the cast throws on the first back event.
        add(
            backEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (navigator as LaunchActivity).navController.navigateUp() }
        )
    }
}
