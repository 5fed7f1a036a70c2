package createaccount

import analytics.AnalyticsTracker
import app.common.ExamSelectionResolver
import app.di4.SwitchingCallbackHandler
import app.presenter.Presenter
import app.sync.OnboardingCompleter
import com.cyriro.android.authentication.createaccount.CreateAccountFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Wires the create-account form (J10) to its view model: the typed e-mail into state, the submit
 * into [CreateAccountViewModel.submitEmail], view states onto the form and the view model's
 * actions to the navigation renderer (SwitchingCallbackHandler kind 17).
 */
class CreateAccountPresenter(
    val view: CreateAccountFragment,
    val navigator: CreateAccountListener,
    val analytics: AnalyticsTracker,
    val onboardingStore: OnboardingCompleter,
    val examSelectionPathHelper: ExamSelectionResolver,
) : Presenter<CreateAccountViewModel>() {

    override fun attach(viewModel: CreateAccountViewModel) {
        super.attach(viewModel)
        analytics.trackScreenView("Onboarding Create Account")
    }

    override fun createDisposables(viewModel: CreateAccountViewModel) = CompositeDisposable().apply {
        val binding = view.binding
        add(binding.field.textEvents()
            .map { it.toString().trim() }
            .withLatestFrom(viewModel.states) { text, state -> state.copy(text = text) }
            .subscribe(viewModel::setState))
        // A submit while one is running is dropped: switchMap would cancel the running one.
        add(binding.submitButton.tapEvents()
            .withLatestFrom(viewModel.states) { _, state -> state }
            .filter { it.action != ExamDateState }
            .switchMap { state -> viewModel.submitEmail(state.text).map { state.copy(action = it) } }
            .subscribe(viewModel::setState))
        add(viewModel.viewStates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                binding.submitButton.loading = state.submitIsLoading
                binding.field.isEnabled = state.controlsEnabled
                binding.field.showError = state.submitEmailError?.errorFieldType == ErrorFieldType.EMAIL
                binding.alertBox.visibility = if (state.submitEmailError == null) android.view.View.GONE else android.view.View.VISIBLE
                state.submitEmailError?.let { binding.alertBox.setText(it.error) }
            })
        val navigation = SwitchingCallbackHandler(17, this@CreateAccountPresenter)
        add(viewModel.effects
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { action ->
                navigation.accept(action)
                // A navigation is carried out once: the sent e-mail's result is cleared, so the form attached
                // again (Back from the code screen) stays open for another address.
                if (action !is Idle) viewModel.updateIfChanged(viewModel.currentState().copy(action = ReminderTimeState))
            })
    }
}
