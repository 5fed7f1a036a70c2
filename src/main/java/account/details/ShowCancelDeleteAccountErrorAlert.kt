/*
 * Alert whose message showEffect opens in a dialog, after which the presenter resets the state to
 * Idle.
 */
package account.details

data class ShowCancelDeleteAccountErrorAlert(val message: String): AccountAlert()
