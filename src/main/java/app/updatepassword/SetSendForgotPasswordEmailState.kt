package app.updatepassword

/**
 * Feeds the reset e-mail progress into state.
 */
internal data class SetSendForgotPasswordEmailState(val state: SendForgotPasswordEmailState) : PasswordAction()
