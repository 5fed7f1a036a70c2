package login

/**
 * Inputs of the login state reducer (StateReducer).
 */
sealed class NoPermissionRow
