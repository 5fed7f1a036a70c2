/*
 * Reduces submit-code actions into a new State. Through the Function interface it also maps a
 * signed-in user to an access check, or a failed submission to an error state.
 */
package app.screens

import app.errors.toParseErrorType
import app.sync.ParseErrorType
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.util.AccessibleText

internal class SubmitCodeMapper(
    private val presenter: EmailVerificationViewModel,
    private val kind: Int,
): io.reactivex.rxjava3.functions.BiFunction<SubmitCodeAction, State, State>, io.reactivex.rxjava3.functions.Function<Any, Any> {
    /**
     * Only SetCode and SetSubmitCodeState are handled, and any other action throws. lastError
     * changes only when the new state is an error, so an error followed by loading still keeps the
     * first error.
     */
    override fun apply(action: SubmitCodeAction, state: State): State {
        return when (action) {
            is SetCode -> state.copy(code = action.code)

            is SetSubmitCodeState -> state.copy(
                submitCodeState = action.state,
                lastError = (action.state as? SubmitCodeError) ?: state.lastError,
            )

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun apply(input: Any): Any {
        return when (kind) {
            1 -> {
                input as ParseUser
                presenter.userRepository.hasAccess()
            }

            else -> {
                val errorType = (input as Throwable).toParseErrorType()
                // OBJECT_NOT_FOUND and SCRIPT_FAILED count as an invalid code. Any other failure
                // is a connection problem and uses the same message resource as the resend error.
                if (errorType != ParseErrorType.OBJECT_NOT_FOUND && errorType != ParseErrorType.SCRIPT_FAILED) {
                    val message = presenter.resources.getString(2132018094)
                    SubmitCodeError(ReminderRowState.SUBMIT_CODE_CONNECTION, AccessibleText(message, message))
                } else {
                    val message = presenter.resources.getString(2132018176)
                    SubmitCodeError(ReminderRowState.INVALID_CODE, AccessibleText(message, message))
                }
            }
        }
    }
}
