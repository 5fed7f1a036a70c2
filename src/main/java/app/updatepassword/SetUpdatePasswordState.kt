/*
 * Action wrapping each state emitted by updatePassword after an update click.
 */
package app.updatepassword

data class SetUpdatePasswordState(val state: UpdatePasswordState) : PasswordAction()
