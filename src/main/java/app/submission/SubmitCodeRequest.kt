/*
 * Turns each trigger into the log-in-by-code chain for the e-mail verification screen. Each step
 * waits on the Single before it: the server call, LoginResponseMapper, SubmitCodeMapper and
 * ResendEmailMapper (both built with 1), the exam selection for ActionSetReview, and
 * SubmitCodeFunctions.IS_SIX_DIGITS, whose result is the emitted item.
 */
package app.submission

import app.common.ActionSetReview
import app.common.ExamSelectionResolver
import app.screens.EmailVerificationViewModel
import app.screens.ResendEmailMapper
import app.screens.State
import app.screens.SubmitCodeFunctions
import app.screens.SubmitCodeLoading
import app.screens.SubmitCodeMapper
import app.sync.LoginResponseMapper
import com.cyriro.android.api.request.LoginWithCodeRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Submits the e-mailed code of the current state: logs in with it, loads the user's data and
 * resolves which exam opens. Emits SubmitCodeLoading, then SubmitCodeSuccess or a SubmitCodeError.
 */
internal class SubmitCodeRequest(
    private val viewModel: EmailVerificationViewModel,
    private val examSelectionPathHelper: ExamSelectionResolver,
    private val kind: Int,
) : Function<Any, Observable<Any>> {
    /**
     * The trigger's value is ignored, and each call builds a new chain. SubmitCodeLoading goes out
     * before the request starts. Any failure in any step becomes SubmitCodeMapper(viewModel, 0)'s
     * item, so the stream completes instead of erroring.
     */
    override fun apply(trigger: Any): Observable<Any> {
        // The cast throws if the current state is not a State. The e-mail and code are read once,
        // when the trigger arrives.
        val state = viewModel.currentState() as State
        val repository = viewModel.userRepository
        // No session or Amplitude header is sent; the body holds only the e-mail and code.
        return repository.remoteApiClient.api.loginWithCode(LoginWithCodeRequest(state.email, state.code))
            .map(LoginResponseMapper(repository))
            .flatMap { user -> SubmitCodeMapper(viewModel, 1).apply(user) as Single<*> }
            .flatMap { keys -> ResendEmailMapper(viewModel, 1).apply(keys as Any) as Single<*> }
            .flatMap { _ -> examSelectionPathHelper.resolveSelection(ActionSetReview) }
            .map { path -> SubmitCodeFunctions.IS_SIX_DIGITS.apply(path as Any) }
            .onErrorReturn { error -> SubmitCodeMapper(viewModel, 0).apply(error) }
            .toObservable()
            .startWithItem(SubmitCodeLoading)
    }
}
