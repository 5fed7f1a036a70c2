/*
 * Cancel-deletion failure status; handleItem shows its message in an alert.
 */
package account.details

internal data class CancelAccountDeletionError(val message: String) : UserInfoState()
