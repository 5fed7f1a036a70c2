/*
 * Validates the edited email, then saves the email, first name and last name through the account
 * manager. An invalid email yields a single SaveEmailError, with no Loading item and no request.
 * Otherwise the stream emits Loading, then Saved or SaveServerError.
 */
package account.details

import android.util.Patterns
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import network.response.ResponseErrors

/**
 * Rejects an invalid email with a [SaveEmailError], or saves the user info in the Datastore,
 * emitting [UserInfoState.Loading] first and a [SaveServerError] on failure.
 */
internal class SaveUserInfoMapper(
    private val viewModel: AccountDetailsViewModel
) : Function<State, Observable<UserInfoState>> {

    override fun apply(state: State): Observable<UserInfoState> {
        val email = state.email
        // The whole string must match Android's EMAIL_ADDRESS pattern, so leading or trailing
        // spaces fail.
        return if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            val errorMessage = viewModel.resources.getString(2132017202)
            Observable.just(SaveEmailError(errorMessage))
        } else {
            // The names may be null and are passed as they stand; only the email is checked.
            viewModel.datastore.updateUserInfo(email, state.firstName, state.lastName)
                .toObservable()
                .map<UserInfoState> { UserInfoState.Saved }
                .onErrorReturn { error ->
                    val errorMessage = viewModel.resources.getString(2132017201)
                    SaveServerError(ResponseErrors.errorMessage(errorMessage, error))
                }
                .startWithItem(UserInfoState.Loading)
        }
    }
}
