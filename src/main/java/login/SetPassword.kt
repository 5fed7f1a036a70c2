/*
 * Action carrying a new password that StateReducer copies into LoginState.
 */
package login

data class SetPassword(val password: String) : NoPermissionRow()
