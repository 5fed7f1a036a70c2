/*
 * Maps any input to Unit after a cast that checks its type: Subscription for kind 0, an array
 * otherwise. ARRAY_MAPPER serves combineLatest in AccountDeletionPresenter.
 */
package app.ui

import com.cyriro.android.api.common.Subscription
import io.reactivex.rxjava3.functions.Function

class SubscriptionMapper(val kind: Int) : Function<Any, Unit> {
    override fun apply(t: Any): Unit {
        when (kind) {
            0 -> (t as Subscription)
            else -> (t as Array<*>)
        }
        return Unit
    }

    companion object {
        val SUBSCRIPTION_MAPPER = SubscriptionMapper(0)
        val ARRAY_MAPPER = SubscriptionMapper(1)
    }
}
