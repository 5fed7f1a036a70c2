package app.screens

/**
 * Kind of a code-screen error.
 */
internal enum class ReminderRowState {
    SUBMIT_CODE_CONNECTION,
    INVALID_CODE,
    RESEND_EMAIL_CONNECTION
}
