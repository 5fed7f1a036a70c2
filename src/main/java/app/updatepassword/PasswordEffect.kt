package app.updatepassword

/**
 * One-off effects of the update-password screen.
 */
internal sealed class PasswordEffect
