/*
 * Navigation action emitted on ActionSetMode, carrying the email and openedFromId.
 */
package login

data class GoToMagicLinkSent(val email: String, val openedFromId: Int?) : LoginAction()
