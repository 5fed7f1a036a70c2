/*
 * Schedules deletion of the current account. It stamps the current time as the requested date,
 * sends it to the remote API, applies the result through DeletionScheduler and then logs out. The
 * stream starts with Loading, then emits DeletionScheduled, or a DeleteAccountError from
 * ErrorStateMapper on any failure.
 */
package account.details

import app.sync.AccountManager
import app.sync.DeletionScheduler
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.request.PutDeleteRequestedDateRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Update the [UserInfoState] with the delete account error, or schedule the account for deletion in
 * the Datastore and update the state to [UserInfoState.DeletionScheduled].
 */
internal class DeleteAccountMapper(
    private val viewModel: AccountDetailsViewModel
): Function<Int, Observable<UserInfoState>> {

    override fun apply(count: Int): Observable<UserInfoState> {
        return datastore().run {
            // With no current user the Single errors, and onErrorReturn turns that error into a
            // DeleteAccountError item.
            currentUser?.let { user ->
                val deleteRequestedDate = ParseDate(clock.currentDateTime())
                val request = PutDeleteRequestedDateRequest(deleteRequestedDate)
                remoteApiClient.putDeleteRequestedDate(request)
                    .map(DeletionScheduler(user, deleteRequestedDate, this))
            } ?: Single.error(IllegalStateException("No user in the Datastore, cannot schedule account deletion."))
        }.toObservable()
            .map<UserInfoState> {
                // Logout runs only after both the remote request and DeletionScheduler succeed;
                // any earlier failure skips it.
                viewModel.datastore.logout()
                UserInfoState.DeletionScheduled
            }
            .onErrorReturn(ErrorStateMapper(viewModel))
            .startWithItem(UserInfoState.Loading)
    }

    private fun datastore(): AccountManager = viewModel.datastore
}
