package app.updatepassword

/**
 * Inputs of the update-password reducer.
 */
sealed class PasswordAction
