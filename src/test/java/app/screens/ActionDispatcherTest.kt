package app.screens

import onboarding.ActionMapper
import onboarding.OnboardingState
import onboarding.TapEvents
import org.junit.Assert.assertEquals
import org.junit.Test

/** Welcome carousel (J06): swipes and taps folded into the screen state, as the presenter's scan does. */
class ActionDispatcherTest {
  private val reducer = ActionDispatcher(3, Any())

  @Test
  fun aSelectedPageIsCurrentAndCountsAsViewedOnce() {
    var state: Any = OnboardingState(5, 0, 1, TapEvents.None)
    state = reducer.apply(state, ActionMapper.selectPage.apply(2))
    assertEquals(OnboardingState(5, 2, 3, TapEvents.None), state)
    // going back keeps the pages already seen
    state = reducer.apply(state, ActionMapper.selectPage.apply(1))
    assertEquals(OnboardingState(5, 1, 3, TapEvents.None), state)
    state = reducer.apply(state, ActionMapper.setTapEvent.apply(ActionMapper.nextTap.apply(Unit)))
    assertEquals(OnboardingState(5, 1, 3, TapEvents.Next), state)
  }
}
