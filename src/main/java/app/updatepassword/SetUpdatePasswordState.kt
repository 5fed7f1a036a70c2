package app.updatepassword

/**
 * Feeds the update request's progress into state.
 */
internal data class SetUpdatePasswordState(val state: UpdatePasswordState) : PasswordAction()
