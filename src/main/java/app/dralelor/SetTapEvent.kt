/*
 * Onboarding action that carries a tap event for the state.
 */
package app.dralelor

data class SetTapEvent(val tapEvent: TapEvent) : OnboardingAction()
