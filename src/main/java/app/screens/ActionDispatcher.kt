package app.screens

import io.reactivex.rxjava3.functions.BiFunction
import onboarding.OnboardingState
import onboarding.SelectPageEvent
import onboarding.SetTapEvent

/**
 * Reducer of the welcome carousel (kind 3, for the OnboardingViewModel in [target]): a selected
 * page becomes the current one and counts as viewed; a tap is kept until the view model maps it.
 * Each step makes a new state, so unchanged states compare equal.
 */
class ActionDispatcher(val kind: Int, val target: Any) : BiFunction<Any, Any, Any> {
    override fun apply(state: Any, action: Any): Any {
        val current = state as OnboardingState
        return when (action) {
            is SelectPageEvent -> OnboardingState(current.pages, action.page, maxOf(current.pagesViewed, action.page + 1), current.tapEvent)
            else -> OnboardingState(current.pages, current.selectedPage, current.pagesViewed, (action as SetTapEvent).tapEvent)
        }
    }
}
