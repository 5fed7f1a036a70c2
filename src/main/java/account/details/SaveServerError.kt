/*
 * A UserInfoState variant that carries the message of a server error on save.
 */
package account.details

data class SaveServerError(val message: String): UserInfoState()
