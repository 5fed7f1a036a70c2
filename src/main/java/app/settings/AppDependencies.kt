/*
 * Holds five collaborators fixed at construction: an account store, a preference store, a
 * notification scheduler, a date-time wrapper and an RxJava Scheduler imported under the alias
 * j_2.
 */
package app.settings

import app.common.CurrentDateTimeWrapper
import app.common.NotificationScheduler
import app.sync.AccountManager
import app.sync.PreferenceStore
import io.reactivex.rxjava3.core.Scheduler as j_2

class AppDependencies(
    val datastore: AccountManager,
    val appPreferences: PreferenceStore,
    val notificationUtil: NotificationScheduler,
    val currentDateTimeWrapper: CurrentDateTimeWrapper,
    val ioScheduler: j_2,
)
