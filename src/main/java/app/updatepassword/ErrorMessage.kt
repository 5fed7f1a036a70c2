/*
 * Failed reset e-mail state holding the text from errorMessage.
 */
package app.updatepassword

data class ErrorMessage(val message: String) : SendForgotPasswordEmailState() {
  override fun toString(): String = "Error(message=$message)"
}
