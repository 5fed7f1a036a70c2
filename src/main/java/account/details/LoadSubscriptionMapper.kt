package account.details

import app.sync.AccountManager
import com.cyriro.android.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import network.response.ResponseErrors

/**
 * Update the [UserInfoState] with the cancel delete account error, or cancel the account deletion
 * in the Datastore, emitting [UserInfoState.Loading] first.
 */
internal class LoadSubscriptionMapper(
    private val viewModel: AccountDetailsViewModel
): Function<Any, Observable<UserInfoState>> {

    /**
     * The incoming value is ignored; any emission cancels the pending account deletion.
     */
    override fun apply(value: Any): Observable<UserInfoState> {
        return datastore().cancelAccountDeletion()
            .toObservable()
            .map<UserInfoState> { UserInfoState.DeletionCanceled }
            .onErrorReturn { error ->
                val errorMessage = viewModel.resources.getString(R.string.generic_error_message)
                // Errors become a CancelAccountDeletionError item, so the view shows an alert
                // rather than the stream ending.
                CancelAccountDeletionError(ResponseErrors.errorMessage(errorMessage, error))
            }
            .startWithItem(UserInfoState.Loading)
    }

    private fun datastore(): AccountManager = viewModel.datastore
}
