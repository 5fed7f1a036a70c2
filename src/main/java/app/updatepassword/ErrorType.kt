package app.updatepassword

/**
 * The password field an update error belongs to.
 */
internal enum class ErrorType {
  CURRENT_PASSWORD,
  NEW_PASSWORD
}
