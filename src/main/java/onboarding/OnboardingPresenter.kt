package onboarding

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.ActionHandler
import app.screens.ActionDispatcher
import app.sync.SwitchingHandler
import app.ui.binding.OnboardingIndicatorBinding
import app.ui.rx.ViewEventObservable
import com.bumptech.glide.ViewClicks
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
import io.reactivex.rxjava3.internal.functions.Functions as DefaultHandlers
import kotlin.jvm.internal.SharedFunctions
import io.reactivex.rxjava3.internal.observers.LambdaObserver as ConsumerSubscriber
import presentation.Presenter
import io.reactivex.rxjava3.core.Observable as EventStream
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThread
import io.reactivex.rxjava3.internal.observers.LambdaObserver as CallbackObserver

public class OnboardingPresenter(
    val view: OnboardingFragment,
    val navigator: Navigator,
    val analytics: AnalyticsTracker,
) : Presenter<OnboardingViewModel>() {

    override fun createDisposables(viewModel: OnboardingViewModel): DisposableGroup {
        val onboardingViewModel = viewModel as OnboardingViewModel
        val disposables = DisposableGroup(0)
        val pager: ViewPager2 = (view.binding!! as OnboardingIndicatorBinding).pager
        val pageSelections = ViewEventObservable(2, pager)
        // The skip button advances like a Next tap.
        val nextTaps = ViewClicks.clicks((view.binding!! as OnboardingIndicatorBinding).skipButton).map(ActionMapper.nextTap)
        val backTaps = ViewClicks.clicks((view.binding!! as OnboardingIndicatorBinding).backButton).map(ActionMapper.previousTap)
        // Page swipes and button taps merge into one action stream reduced into state.
        val actions = EventStream.merge(
            pageSelections.map(ActionMapper.selectPage),
            EventStream.merge(nextTaps, backTaps).startWith(TapEvents.None).map(ActionMapper.setTapEvent),
        )
        // States fold from the view model's current state, so rebinding resumes rather than
        // resets.
        val states = actions.scan(onboardingViewModel.currentState(), ActionDispatcher(3, onboardingViewModel))
        val onError = DefaultHandlers.missingErrorHandler
        val onComplete = DefaultHandlers.emptyAction
        val stateObserver = CallbackObserver(ActionHandler(26, onboardingViewModel))
        // NullPointerException passes through unchanged; any other subscribe failure is wrapped.
        try {
            states.subscribe(ConsumerSubscriber(stateObserver, onError, onComplete))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw SharedFunctions.subscribeFailure(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        // Each observer joins the group so disposing it ends every subscription from this bind.
        disposables.add(stateObserver)

        // View events and navigation state touch views, so they are delivered on the main thread.
        val viewEvents = onboardingViewModel.effects.observeOn(MainThread.scheduler())
        val viewEventObserver = CallbackObserver(ActionHandler(25, view))
        viewEvents.subscribe(viewEventObserver)
        disposables.add(viewEventObserver)

        val navigationStates = onboardingViewModel.viewStates.observeOn(MainThread.scheduler())
        val navigationObserver = CallbackObserver(SwitchingHandler(27, this))
        navigationStates.subscribe(navigationObserver)
        disposables.add(navigationObserver)
        return disposables
    }

    override fun attach(viewModel: OnboardingViewModel) {
        super.attach(viewModel)
        // Recorded on each start, so returning to the screen logs another view.
        analytics.trackScreenView("Onboarding Welcome")
    }
}
