/*
 * Action with each reset request state: Idle, Sent or ErrorMessage.
 */
package app.updatepassword

data class SetSendForgotPasswordEmailState(val state: SendForgotPasswordEmailState) : PasswordAction()
