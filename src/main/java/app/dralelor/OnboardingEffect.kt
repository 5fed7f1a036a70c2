package app.dralelor

/**
 * What a tap on the mock exam onboarding leads to (start the exam, next page, plans, close).
 */
abstract class OnboardingEffect
