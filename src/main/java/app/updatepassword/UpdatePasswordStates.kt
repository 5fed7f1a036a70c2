package app.updatepassword

/**
 * States of the update-password request besides the field errors ([DetailedError]) and the
 * dismissed alert ([ErrorStates.Dismissed]).
 */
object UpdatePasswordStates {
  /** Nothing sent yet. */
  object Idle : UpdatePasswordState()

  /** The current password is being checked and the new one saved. */
  object Loading : UpdatePasswordState()

  /** The server took the new password. */
  object Updated : UpdatePasswordState()

  /** The server refused the current password or could not be reached. */
  data class Failed(val message: String) : UpdatePasswordState()
}

/** Effects besides [ShowErrorAlert]. */
object PasswordEffects {
  object None : PasswordEffect()

  /** The password was changed: the screen closes. */
  object PasswordUpdated : PasswordEffect()

  /** The reset e-mail went out. */
  object ResetEmailSent : PasswordEffect()
}
