package app.updatepassword

/**
 * State of the update-password request.
 */
sealed class UpdatePasswordState
