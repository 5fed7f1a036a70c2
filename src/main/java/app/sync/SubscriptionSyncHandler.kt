package app.sync

import com.cyriro.android.api.response.GetSubscriptionsResponse

/**
 * Kind 0 defers a manager action; any other kind stores the fetched subscriptions.
 */
class SubscriptionSyncHandler(val accountManager: AccountManager, val kind: Int) : bc.g_2<Any?, Any?>, bc.e_2<Throwable> {
    override fun apply(t: Any?): Any? {
        return when (kind) {
            0 -> jc.J_2(2, ManagerAction(1, accountManager))
            else -> {
                val subscriptions = (t as GetSubscriptionsResponse).subscriptions
                // The manager's state is updated before the cache, and the same list is returned
                // so the next step sees exactly what was saved.
                accountManager.updateSubscriptions(subscriptions)
                accountManager.cache.saveAll("Subscriptions", subscriptions.toTypedArray())
                subscriptions
            }
        }
    }

    override fun accept(error: Throwable) {
        // Errors are only logged here; the sync failure is not passed on further.
        accountManager.logger.error("Data sync failed", error.message, error)
    }
}
