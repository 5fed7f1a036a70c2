/*
 * Onboarding action carrying the id of the chosen mock exam.
 */
package app.dralelor

data class SetDraleLorId(val id: String) : OnboardingAction()
