/*
 * Action holding the email; AccountDetailsMapper kind 3 builds it from trimmed first-field text.
 */
package account.details

data class SetEmail(val email: String): AccountAction()
