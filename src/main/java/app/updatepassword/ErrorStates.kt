package app.updatepassword

/**
 * Update states the binder sets without a request.
 */
internal object ErrorStates {
  /** The error alert was dismissed. */
  object Dismissed : UpdatePasswordState()
}
