/*
 * Turns a failed login Throwable into a LoginError, choosing the field and message from its parse
 * error type and the mapper's kind.
 */
package login

import com.cyriro.android.util.AccessibleText
import app.errors.toParseErrorType
import app.sync.ParseErrorType as ErrorCode
import io.reactivex.rxjava3.functions.Function

class LoginErrorMapper(
    val viewModel: LoginViewModel,
    val kind: Int
) : Function<Throwable, LoginError> {
    override fun apply(singleSignOnError: Throwable): LoginError = when (kind) {
        // Kind 0 ties a SCRIPT_FAILED error to the EMAIL field, and every other error gets a
        // generic message with no field.
        0 -> if (singleSignOnError.toParseErrorType() == ErrorCode.SCRIPT_FAILED) {
            val string = viewModel.resources.getString(2132018092)
            LoginError(
                fieldType = RalsaRoResult.EMAIL,
                error = AccessibleText(string, string)
            )
        } else {
            val string = viewModel.resources.getString(2132018094)
            LoginError(
                fieldType = RalsaRoResult.NONE,
                error = AccessibleText(string, string)
            )
        }

        else -> if (singleSignOnError.toParseErrorType() == ErrorCode.OBJECT_NOT_FOUND) {
            // Other kinds give OBJECT_NOT_FOUND two different resource strings, and the remaining
            // errors share the kind 0 fallback resource.
            LoginError(
                fieldType = RalsaRoResult.NONE,
                error = AccessibleText(
                    viewModel.resources.getString(2132018090),
                    viewModel.resources.getString(2132018091)
                )
            )
        } else {
            val string = viewModel.resources.getString(2132018094)
            LoginError(
                fieldType = RalsaRoResult.NONE,
                error = AccessibleText(string, string)
            )
        }
    }
}
