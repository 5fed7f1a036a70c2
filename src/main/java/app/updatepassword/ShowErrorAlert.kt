package app.updatepassword

/**
 * One-off effect carrying the alert text.
 */
internal data class ShowErrorAlert(val message: String) : PasswordEffect()
