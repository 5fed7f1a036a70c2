/*
 * Action with the trimmed text of the form's first field.
 */
package app.updatepassword

data class SetCurrentPassword(val password: String) : PasswordAction()
