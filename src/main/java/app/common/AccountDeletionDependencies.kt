package app.common

import android.content.res.Resources
import io.reactivex.rxjava3.core.Scheduler
import app.sync.AccountManager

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
)
