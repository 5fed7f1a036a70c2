package app.updatepassword

/**
 * The fixed states of the "forgot password" e-mail request.
 */
object EmailSentStates {
  object Idle : SendForgotPasswordEmailState()

  object Sent : SendForgotPasswordEmailState()
}
