/*
 * Wires the onboarding screen to its view model with RxJava while a view model is attached. Pager
 * selections and skip or back taps become actions folded into OnboardingState values; the view
 * model's effects drive navigation and its view states enable the page buttons. Every subscription
 * goes into one returned group so they can be disposed together.
 */
package onboarding

import analytics.AnalyticsTracker
import androidx.viewpager2.widget.ViewPager2
import app.screens.ActionDispatcher
import app.ui.binding.OnboardingIndicatorBinding
import app.ui.rx.ViewEventObservable
import com.cyriro.android.R
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import com.cyriro.android.launch.LaunchActivity
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
import presentation.Presenter
import io.reactivex.rxjava3.core.Observable as EventStream
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThread

public class OnboardingPresenter(
    val view: OnboardingFragment,
    val navigator: Navigator,
    val analytics: AnalyticsTracker,
) : Presenter<OnboardingViewModel>() {

    override fun createDisposables(viewModel: OnboardingViewModel): DisposableGroup {
        val onboardingViewModel = viewModel as OnboardingViewModel
        val disposables = DisposableGroup()
        val pager: ViewPager2 = (view.binding as OnboardingIndicatorBinding).pager
        val pageSelections = ViewEventObservable(2, pager)
        val nextTaps = (view.binding as OnboardingIndicatorBinding).skipButton.clicks().map(ActionMapper.nextTap)
        val backTaps = (view.binding as OnboardingIndicatorBinding).backButton.clicks().map(ActionMapper.previousTap)
        val actions = EventStream.merge(
            pageSelections.map { ActionMapper.selectPage.apply(it!!) },
            EventStream.merge(nextTaps, backTaps).startWithItem(TapEvents.None).map(ActionMapper.setTapEvent),
        )
        // scan emits the current state first, then each action folded into the previous state by
        // ActionDispatcher, so updateIfChanged also receives the starting state.
        val states = actions.scan(onboardingViewModel.currentState(), ActionDispatcher(3, onboardingViewModel))
        disposables.add(states.subscribe { onboardingViewModel.updateIfChanged(it) })

        // Effects and view states are observed on the main thread because handle and render touch
        // the navigation controller and views.
        val viewEvents = onboardingViewModel.effects.observeOn(MainThread.mainThread())
        disposables.add(viewEvents.subscribe { handle(it as OnboardingEvent) })

        val navigationStates = onboardingViewModel.viewStates.observeOn(MainThread.mainThread())
        disposables.add(navigationStates.subscribe { render(it as NavigationState) })
        return disposables
    }

    /** Next leads to the log-in, Previous to the account creation. */
    fun handle(event: OnboardingEvent) {
        // Assumes navigator is a LaunchActivity; any other Navigator throws ClassCastException.
        // IdleEvent and any other event leave navigation unchanged.
        val navController = (navigator as LaunchActivity).navController
        when (event) {
            is NavigateNextEvent -> navController.navigate(R.id.action_onboardingFragment_to_loginFragment)
            is NavigateBackEvent -> navController.navigate(R.id.action_onboardingFragment_to_createAccountFragment)
            else -> Unit
        }
    }

    /** The page buttons: the back-one-page button (nextButton) and the forward one (primaryButton). */
    fun render(state: NavigationState) {
        val binding = view.binding as OnboardingIndicatorBinding
        binding.nextButton.isEnabled = state.previousButtonIsEnabled
        binding.primaryButton.isEnabled = state.nextButtonIsEnabled
    }

    override fun attach(viewModel: OnboardingViewModel) {
        // The screen view is logged on each attach, after the base class has run.
        super.attach(viewModel)
        analytics.trackScreenView("Onboarding Welcome")
    }
}
