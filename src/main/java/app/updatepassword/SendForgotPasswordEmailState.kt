package app.updatepassword

/**
 * State of the "forgot password" e-mail request.
 */
sealed class SendForgotPasswordEmailState
