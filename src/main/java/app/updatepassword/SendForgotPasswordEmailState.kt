package app.updatepassword

/**
 * State of the "forgot password" e-mail request.
 */
internal sealed class SendForgotPasswordEmailState
