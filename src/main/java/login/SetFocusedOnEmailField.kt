package login

/**
 * Reducer input carrying whether the email field has focus.
 */
data class SetFocusedOnEmailField(val isFocused: Boolean) : NoPermissionRow()
