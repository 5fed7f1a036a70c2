/*
 * Alert whose message showEffect opens in a dialog, after which the presenter resets the state to
 * Idle.
 */
package account.details

data class ShowDeleteAccountErrorAlert(val message: String): AccountAlert()
