/*
 * A UserInfoState variant that carries an error message about account deletion.
 */
package account.details

data class DeleteAccountError(val message: String): UserInfoState()
