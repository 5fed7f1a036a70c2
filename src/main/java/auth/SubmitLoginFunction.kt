package auth

import app.common.ActionSetReview as AfterLogin
import app.common.ExamSelectionResolver
import app.common.PurchaseState
import com.cyriro.android.api.request.LoginWithPasswordRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import login.ActionSetMode
import login.ActionSetQuizCount
import login.ActionSetReview
import login.ExamDateState
import login.LoginErrorMapper
import login.LoginState
import login.LoginSuccess
import login.LoginViewModel

/**
 * Submits the log-in form of the latest state (J08): in e-mail mode it sends the sign-in e-mail
 * (then ActionSetMode), in password mode it logs in, loads the user's data and resolves which exam
 * opens (then LoginSuccess). Starts with ActionSetQuizCount (running); a failure becomes the
 * LoginError of its mode.
 */
class SubmitLoginFunction(
    private val viewModel: LoginViewModel,
    private val examSelectionPathHelper: ExamSelectionResolver,
) : Function<Any, Observable<ActionSetReview>> {
    override fun apply(latest: Any): Observable<ActionSetReview> {
        val state = latest as LoginState
        val repository = viewModel.datastore
        val submitted = when (state.loginMethod) {
            ExamDateState.MAGIC_EMAIL -> repository.sendMagicLink(state.email)
                .map<ActionSetReview> { ActionSetMode }
                .onErrorReturn(LoginErrorMapper(viewModel, 0))
            ExamDateState.PASSWORD -> repository.remoteApiClient.api
                .loginWithPassword(LoginWithPasswordRequest(state.email, state.password))
                .flatMap { user ->
                    repository.identifyUser(user, true)
                    repository.hasAccess()
                }
                .flatMap { repository.fetchProductInfo() }
                .flatMap { examSelectionPathHelper.resolveSelection(AfterLogin) }
                .map<ActionSetReview> { LoginSuccess(it as PurchaseState) }
                .onErrorReturn(LoginErrorMapper(viewModel, 1))
        }
        return submitted.toObservable().startWithItem(ActionSetQuizCount)
    }
}
