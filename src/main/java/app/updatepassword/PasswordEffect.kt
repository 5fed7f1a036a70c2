package app.updatepassword

/**
 * One-off effects of the update-password screen.
 */
sealed class PasswordEffect
