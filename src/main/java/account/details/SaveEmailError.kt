/*
 * A UserInfoState variant that carries the message for a failed email save.
 */
package account.details

data class SaveEmailError(val message: String): UserInfoState()
