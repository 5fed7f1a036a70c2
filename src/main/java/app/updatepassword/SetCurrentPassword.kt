package app.updatepassword

/**
 * Holds the trimmed current password.
 */
internal data class SetCurrentPassword(val password: String) : PasswordAction()
