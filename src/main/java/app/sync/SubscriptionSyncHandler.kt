/*
 * Handles subscription sync. Kind 0 defers a ManagerAction of kind 1, while other kinds cache the
 * fetched subscriptions on the manager and in file storage, then pass the list on. Errors are
 * logged to analytics as data sync failures.
 */
package app.sync

import com.cyriro.android.api.response.GetSubscriptionsResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class SubscriptionSyncHandler(val accountManager: AccountManager, val kind: Int) : Function<Any, Any>, Consumer<Throwable> {
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> Single.defer(ManagerAction(1, accountManager))
            else -> {
                val subscriptions = (t as GetSubscriptionsResponse).result
                accountManager.updateSubscriptions(subscriptions)
                accountManager.fileStorage.writeArrayToStorage("Subscriptions", subscriptions.toTypedArray())
                subscriptions
            }
        }
    }

    override fun accept(error: Throwable) {
        // The throwable's message may be null; it is passed alongside the throwable itself.
        accountManager.analytics.logDataSyncError("Data sync failed", error.message, error)
    }
}
