package app.chooseplan.ui

/**
 * One-off effects of the choose-plan screen (alerts, the verification-failed screen).
 */
sealed class ChoosePlanEffect

/** Nothing to show. */
object NoEvent : ChoosePlanEffect()

/** The screen is done (the user went on without buying). */
object CloseScreen : ChoosePlanEffect()

/** Earlier purchases were restored. */
object ShowRestored : ChoosePlanEffect()

/** The purchase was cancelled before it was paid. */
object ShowPurchaseCancelled : ChoosePlanEffect()

/** The purchase went through; onboarding goes on from there. */
data class ShowPurchaseSuccess(val isOnboarding: Boolean) : ChoosePlanEffect()
