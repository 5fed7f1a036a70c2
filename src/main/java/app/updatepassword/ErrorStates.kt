package app.updatepassword

/**
 * Update states the binder sets without a request.
 */
object ErrorStates {
  /** The error alert was dismissed. */
  object Dismissed : UpdatePasswordState()
}
