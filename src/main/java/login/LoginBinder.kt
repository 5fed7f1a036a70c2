package login

import analytics.AnalyticsTracker
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.common.ExamSelectionResolver
import app.common.ViewEventStream
import app.ui.binding.FormWithToolbarBinding as FragmentLoginBinding
import auth.SubmitLoginFunction
import com.cyriro.android.R
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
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
import login.LoginListener as LocalTimeState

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
        val binding = fragment.binding as FragmentLoginBinding
        val emailChanges = binding.firstField.textEvents()
        val passwordChanges = binding.secondField.textEvents()
        val loginToggleClicks = binding.actionButton.clicks()
        // The side effect runs on every click, before any filtering.
        val submitButtonClick = binding.submitButton.clicks()
            .doOnNext { fragment.hideKeyboard() }

        val emailEt = binding.firstField.binding.editText as TextInputEditText
        val emailActions = emailEt.editorActions()
            .doOnNext { if (!binding.secondField.isVisible) fragment.hideKeyboard() }
        val passwordEt = binding.secondField.binding.editText as TextInputEditText
        val passwordActions = passwordEt.editorActions()
            .doOnNext { fragment.hideKeyboard() }
        // Enter on the email field submits only in magic-email mode, and on the password field
        // only in password mode; otherwise the key press is dropped.
        val emailFocusChanges = emailEt.focusChanges()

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
        add(
            viewStates
                .map(LoginFunction.PASSWORD_LAYOUT_IS_VISIBLE)
                .distinctUntilChanged()
                .subscribe {
                    // The screen name tells password login apart from the email-link login step.
                    analytics.trackScreenView(if (it == true) "Onboarding Password Login" else "Onboarding Magic Email")
                }
        )
        add(
            viewModel.effects
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handle(it) }
        )

        // backNavigationDisabled is read once at bind time; if it changes later, the screen has to
        // be bound again.
        val backEvents: Observable<Any> = if (fragment.backNavigationDisabled.value) {
            Observable.empty()
        } else {
            Observable.merge<Any>(ViewEventStream(binding.toolbar), fragment.backSubject)
        }
        add(
            backEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (navigator as LaunchActivity).navController.navigateUp() }
        )
    }

    /** Navigation of the log-in screen's actions through the activity's controller. */
    fun handle(action: LoginAction) {
        val activity = navigator as LaunchActivity
        when (action) {
            is OpenLink -> activity.openLink(action.link)
            GoToCreateAccount -> activity.navController.navigate(R.id.action_loginFragment_to_createAccountFragment)
            is GoToSelectExamVersion -> activity.navController.navigate(
                R.id.action_loginFragment_to_selectExamVersionFragment,
                bundleOf("examName" to action.examName, "examGuid" to action.examGuid)
            )
            GoToChoosePlan -> activity.navController.navigate(
                R.id.action_loginFragment_to_onboardingChoosePlanFragment,
                bundleOf("Params" to ChoosePlanParams(isOnboarding = true))
            )
            is GoToBelveVan -> activity.navController.navigate(
                R.id.action_loginFragment_to_belveVanFragment, bundleOf("params" to action.params)
            )
            LoginCompleted -> activity.navController.navigate(R.id.action_loginFragment_to_dashboardFragment)
            is GoToMagicLinkSent -> {
                // The announcement is spoken before leaving the screen, while the login view is
                // still attached.
                view.binding.root.announceForAccessibility(view.resources.getString(2132018183))
                val bundle = bundleOf("email" to action.email)
                // The opening id is only added when present, so the destination sees no key
                // rather than a placeholder value.
                action.openedFromId?.let { bundle.putInt("openedFromId", it) }
                activity.navController.navigate(R.id.action_loginFragment_to_magicLinkSentFragment, bundle)
            }
            is Selection -> activity.navigateTo(action.openedFromId)
            NoOp -> Unit
        }
    }
}
