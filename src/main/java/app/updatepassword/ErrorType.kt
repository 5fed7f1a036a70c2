package app.updatepassword

/**
 * The password field an update error belongs to.
 */
enum class ErrorType {
  CURRENT_PASSWORD,
  NEW_PASSWORD
}
