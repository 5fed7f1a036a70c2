package account.details

/**
 * Where the account details screen goes once a request ends: back after a save, or out after a
 * deletion was scheduled or cancelled; None stays on the screen.
 */
enum class NavigationTarget { Saved, DeletionScheduled, DeletionCanceled, None }
