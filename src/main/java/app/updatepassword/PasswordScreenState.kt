/*
 * Full screen state: the user whose e-mail receives reset requests, both trimmed password texts,
 * and the status of the password update and of the reset e-mail request.
 */
package app.updatepassword

import com.cyriro.android.api.common.ParseUser

data class PasswordScreenState(
    val user: ParseUser,
    val currentPassword: String,
    val newPassword: String,
    val updatePasswordState: UpdatePasswordState,
    val sendForgotPasswordEmailState: SendForgotPasswordEmailState
) {
  override fun toString(): String =
    "State(user=$user, currentPassword=$currentPassword, newPassword=$newPassword, " +
        "updatePasswordState=$updatePasswordState, sendForgotPasswordEmailState=$sendForgotPasswordEmailState)"
}
