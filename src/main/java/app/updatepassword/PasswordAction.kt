package app.updatepassword

/**
 * Inputs of the update-password reducer.
 */
internal sealed class PasswordAction
