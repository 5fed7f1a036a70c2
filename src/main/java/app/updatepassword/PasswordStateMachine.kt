/*
 * Keeps the update-password screen state: the user, both typed passwords, and the states of the
 * update request and the reset e-mail request. reduce folds each action into a new copy of that
 * state. updatePassword checks the fields locally, then runs a login followed by the password save
 * and emits the request's states. handleItem maps a state to one effect, and loadItem maps it to
 * the view state.
 */
package app.updatepassword

import android.content.res.Resources
import app.base.BaseViewModel
import app.errors.toParseErrorType
import app.sync.AccountManager
import app.sync.ParseErrorType
import com.cyriro.android.api.request.LoginWithPasswordRequest
import com.cyriro.android.api.request.PutPasswordRequest
import io.reactivex.rxjava3.core.Observable
import java.util.regex.Pattern

/**
 * View model of the update-password screen (J38) and of its "forgot password" e-mail (J17): holds
 * the typed passwords and the progress of both requests.
 */
class PasswordStateMachine(
  val accountManager: AccountManager,
  val resources: Resources,
) : BaseViewModel<PasswordScreenState, PasswordEffect, UpdatePasswordViewState>() {

  /** The reset e-mail is sent through the account manager's API client. */
  val resetPasswordService get() = accountManager

  init {
    // requireNotNull throws IllegalArgumentException when no user is logged in, so the view model
    // cannot be built then; both fields start empty and both requests start Idle.
    setState(
      PasswordScreenState(
        requireNotNull(accountManager.currentUser) { "Update password needs a logged-in user." },
        "", "", UpdatePasswordStates.Idle, EmailSentStates.Idle
      )
    )
  }

  /**
   * Each action replaces exactly one field in a copy; the state passed in is left unchanged.
   */
  fun reduce(state: PasswordScreenState, action: PasswordAction): PasswordScreenState = when (action) {
    is SetCurrentPassword -> state.copy(currentPassword = action.password)
    is SetNewPassword -> state.copy(newPassword = action.password)
    is SetUpdatePasswordState -> state.copy(updatePasswordState = action.state)
    is SetSendForgotPasswordEmailState -> state.copy(sendForgotPasswordEmailState = action.state)
  }

  /**
   * Checks both fields; when they pass, logs in with the current password and then saves the new
   * one. Starts with [UpdatePasswordStates.Loading].
   */
  fun updatePassword(state: PasswordScreenState): Observable<UpdatePasswordState> {
    val currentPassword = state.currentPassword
    // An empty current password stops here with one field error and no bullet list, before any
    // network call.
    if (currentPassword.isEmpty()) {
      return Observable.just(DetailedError(ErrorType.CURRENT_PASSWORD, resources.getString(2132018801), emptyList()))
    }
    val newPassword = state.newPassword
    // The lookaheads require a digit, a lowercase letter and an uppercase letter, and .{10,}
    // requires at least 10 characters in all.
    if (!Pattern.compile("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{10,}").matcher(newPassword).matches()) {
      // Collects one message per unmet rule, in the order length, uppercase, lowercase, digit. For
      // example, abcdefghij gets the uppercase and digit messages, and Abc1 gets only the length
      // message.
      val requirements = ArrayList<String>()
      if (newPassword.length < 10) requirements.add(resources.getString(2132018815))
      if (!Pattern.compile("[A-Z]").matcher(newPassword).find()) requirements.add(resources.getString(2132018814))
      if (!Pattern.compile("[a-z]").matcher(newPassword).find()) requirements.add(resources.getString(2132018812))
      if (!Pattern.compile("[0-9]").matcher(newPassword).find()) requirements.add(resources.getString(2132018813))
      return Observable.just(DetailedError(ErrorType.NEW_PASSWORD, resources.getString(2132018811), requirements))
    }
    val client = accountManager.remoteApiClient
    // Logging in with the current password comes first, and its session token and user id
    // authorise the save, so a wrong current password fails before the new one is sent.
    return client.api.loginWithPassword(LoginWithPasswordRequest(state.user.email, currentPassword))
      .flatMap { client.api.putPassword(it.sessionToken!!, it.userId, PutPasswordRequest(newPassword)) }
      .map<UpdatePasswordState> { response ->
        // Changing the password ends the other sessions; the answer carries the new one.
        accountManager.identifyUser(state.user.copy(sessionToken = response.sessionToken), false)
        // Reached only after both requests and identifyUser succeed. Any earlier error, including
        // a null session token thrown in flatMap, becomes Failed through onErrorReturn, so the
        // stream never ends in error.
        UpdatePasswordStates.Updated
      }
      .onErrorReturn { UpdatePasswordStates.Failed(errorMessage(it)) }
      .toObservable()
      .startWithItem(UpdatePasswordStates.Loading)
  }

  /** A wrong current password reads as a field error; anything else as a connection error. */
  fun errorMessage(error: Throwable): String =
    if (error.toParseErrorType() == ParseErrorType.OBJECT_NOT_FOUND) resources.getString(2132018090)
    else resources.getString(2132018094)

  /**
   * Checks in a fixed priority: update failure, update success, e-mail error, e-mail sent. When
   * both requests have news, the update wins and the e-mail state yields no effect on this pass.
   */
  override fun handleItem(item: PasswordScreenState): PasswordEffect {
    val update = item.updatePasswordState
    val email = item.sendForgotPasswordEmailState
    return when {
      update is UpdatePasswordStates.Failed -> ShowErrorAlert(update.message)
      update == UpdatePasswordStates.Updated -> PasswordEffects.PasswordUpdated
      email is ErrorMessage -> ShowErrorAlert(email.message)
      email == EmailSentStates.Sent -> PasswordEffects.ResetEmailSent
      else -> PasswordEffects.None
    }
  }

  override fun loadItem(item: PasswordScreenState): UpdatePasswordViewState {
    val update = item.updatePasswordState
    // Updated counts as busy too, so the fields and the save button stay disabled after success.
    val busy = update == UpdatePasswordStates.Loading || update == UpdatePasswordStates.Updated
    // Only a DetailedError fills the alert box; a Failed state reaches the user through
    // handleItem's ShowErrorAlert instead.
    val error = update as? DetailedError
    return UpdatePasswordViewState(
      saveButtonIsEnabled = !busy && item.currentPassword.isNotEmpty() && item.newPassword.isNotEmpty(),
      userInteractionIsEnabled = !busy,
      alertBoxIsVisible = error != null,
      alertBoxTitle = error?.message ?: "",
      alertBoxBulletedList = error?.detailedErrors?.takeIf { it.isNotEmpty() },
      showCurrentPasswordError = error?.type == ErrorType.CURRENT_PASSWORD,
      showNewPasswordError = error?.type == ErrorType.NEW_PASSWORD,
    )
  }
}
