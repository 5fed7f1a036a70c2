package app.updatepassword

/**
 * State of the update-password request.
 */
internal sealed class UpdatePasswordState
