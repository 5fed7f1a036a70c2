package app.dispatch3

/**
 * Navigation effects of the select-exam screen.
 */
sealed class SelectExamEffect

/** The chosen exam is not open to the user: the purchase flow (plan choice) starts. */
object ShowPurchaseFlow : SelectExamEffect()

/** The chosen exam is already open to the user. */
object ShowPurchaseError : SelectExamEffect()

/** No exam chosen yet. */
object Selection : SelectExamEffect()

/** An exam is being resolved. */
object NoEffect : SelectExamEffect()
