package app.common

import android.content.res.Resources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import app.sync.AccountManager
import com.cyriro.android.R

/**
 * Groups what the account deletion flow needs so it is passed as one value.
 */
class AccountDeletionDependencies(
    val datastore: AccountManager,
    val ioScheduler: Scheduler,
    val currentDateTimeWrapper: CurrentDateTimeWrapper,
    val deleteAccountRequestedDialogUtil: DeleteAccountDialogUtil,
    val resources: Resources,
    val snackbarUtil: SnackbarUtil,
) {
    /**
     * Handles a button of the deletion dialog: the keep button cancels the deletion; the other one only closes it.
     */
    fun onDeleteAccountTapped(buttonId: Int) {
        if (buttonId != 2131362173) return
        datastore.cancelAccountDeletion()
            .subscribeOn(ioScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ -> }, { _ -> snackbarUtil.showMessage(R.string.error_dialog_title) })
    }
}
