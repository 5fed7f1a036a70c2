/*
 * Action with the trimmed text of the form's second field.
 */
package app.updatepassword

data class SetNewPassword(val password: String) : PasswordAction()
