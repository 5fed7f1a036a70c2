/*
 * Starts at page 0 with one page viewed and no tap, taking the page count from the handler's
 * Callbacks array, and derives one navigation effect and one button state from each
 * OnboardingState.
 */
package onboarding

import app.di4.SwitchingCallbackHandler
import app.base.BaseViewModel

public class OnboardingViewModel(val mapper: ActionMapper, resources: SwitchingCallbackHandler) : BaseViewModel<Any, Any, Any>() {

    init {
        setState(OnboardingState((resources.target as Array<Callbacks>).size, 0, 1, TapEvents.None))
    }

    override fun handleItem(viewState: Any): Any {
        val state = viewState as OnboardingState
        val tapEvent = state.tapEvent
        return when (tapEvent) {
            TapEvents.Next -> NavigateNextEvent(state.pagesViewed)
            TapEvents.Previous -> NavigateBackEvent(state.pagesViewed)
            TapEvents.None -> IdleEvent.INSTANCE
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun loadItem(viewState: Any): Any {
        val state = viewState as OnboardingState
        val selectedPage = state.selectedPage
        // Example: with 3 pages, page 0 gives (false, true), page 1 (true, true) and page 2 (true,
        // false); a single page disables both.
        return NavigationState(selectedPage > 0, selectedPage < state.pages - 1)
    }
}
