/*
 * Effect the binder shows as a one-button error dialog.
 */
package app.updatepassword

data class ShowErrorAlert(val message: String) : PasswordEffect()
