/*
 * Turns a resend click into a stream of submit-code states for the magic-link e-mail; with any
 * other kind it returns the product-info load instead.
 */
package app.screens

import com.cyriro.android.util.AccessibleText

internal class ResendEmailMapper(
    private val presenter: EmailVerificationViewModel,
    private val kind: Int,
): io.reactivex.rxjava3.functions.Function<Any, Any> {
    override fun apply(input: Any): Any {
        // Kind 0 sends to the email of the current State and emits SubmitCodeLoading first. On
        // success it emits EmailResent; on any error it emits a RESEND_EMAIL_CONNECTION error
        // whose text and accessible text are the same resource string.
        when (kind) {
            0 -> {
                val email = (presenter.currentState() as State).email
                val resent = presenter.userRepository
                    .sendMagicLink(email)
                    .map { SubmitCodeFunctions.MAP_CONNECTION_ERROR.apply(it!!) }
                    .toObservable()
                val message = presenter.resources.getString(2132018094)

                return resent
                    .onErrorReturnItem(SubmitCodeError(ReminderRowState.RESEND_EMAIL_CONNECTION, AccessibleText(message, message)))
                    .startWithItem(SubmitCodeLoading)
            }

            else -> {
                // The result of the data load (AccountManager.hasAccess) is not read.
                return presenter.userRepository.fetchProductInfo()
            }
        }
    }
}
