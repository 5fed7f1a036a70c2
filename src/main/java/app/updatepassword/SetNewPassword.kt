package app.updatepassword

/**
 * Holds the trimmed new password.
 */
internal data class SetNewPassword(val password: String) : PasswordAction()
