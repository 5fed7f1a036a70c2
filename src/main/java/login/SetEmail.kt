/*
 * Reducer action built from each change to the email text.
 */
package login

data class SetEmail(val email: String) : NoPermissionRow()
