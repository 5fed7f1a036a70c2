package app.zaldenix

/**
 * One-off effects of the select-exam-version screen.
 */
sealed class Effect {
  /** Nothing to do. */
  object None : Effect()

  /** The exam could not be synced: a dialog leads back to the year list. */
  object ShowCannotSyncDialog : Effect()

  /** The chosen version is open to the user: onboarding ends. */
  object OpenExam : Effect()

  /** The chosen version needs a plan: the plan choice follows. */
  object ShowChoosePlan : Effect()
}

/** The names the view model gives the effects. */
typealias Callbacks = Effect.None
typealias Selection = Effect.ShowCannotSyncDialog
typealias ExistingPurchaseEvent = Effect.OpenExam
typealias NoPurchaseEvent = Effect.ShowChoosePlan
typealias IdleEvent = Effect.None
