package app.updatepassword

import com.cyriro.android.api.request.PostRequestResetPasswordRequest

/**
 * Kind 0 maps a tap to the user's e-mail; any other kind sends a password reset request
 * for that e-mail and emits the resulting [SendForgotPasswordEmailState]s.
 */
class ActionToEffectTransformer(val path: PasswordStateMachine, val kind: Int) : io.reactivex.rxjava3.functions.Function<Any, Any> {
  /**
   * Kind 0 reads the e-mail at the moment of the tap, not when bound.
   */
  override fun apply(o: Any): Any = when (kind) {
    0 -> {
      o as Unit
      path.currentState().user.email
    }
    else -> {
      // The tapped button id is ignored here; filtering happened upstream.
      o as Int
      val service = path.resetPasswordService
      val email = path.currentState().user.email
      val request = PostRequestResetPasswordRequest(email)
      val client = service.remoteApiClient
      val sent = client.api.postRequestResetPassword(request).toSingleDefault(Unit)
          .map(PasswordFunctions.TO_EMAIL_SENT)
      // Starts with Idle, then emits Sent or the mapped error state.
      sent.onErrorReturn { ErrorMessage(path.errorMessage(it)) }.toObservable().startWithItem(EmailSentStates.Idle)
    }
  }
}
