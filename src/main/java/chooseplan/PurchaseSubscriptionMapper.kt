/*
 * For each incoming Subscription, asks the billing wrapper to acknowledge the purchase fixed at
 * construction, then returns AcknowledgingPurchase wrapping that subscription. Every selector
 * value behaves the same. The acknowledgement runs as a side effect inside the mapping, once per
 * item.
 */
package chooseplan

import com.android.billingclient.api.Purchase
import com.cyriro.android.api.common.Subscription
import app.common.BillingClientWrapper
import app.chooseplan.ui.AcknowledgingPurchase
import io.reactivex.rxjava3.functions.Function

class PurchaseSubscriptionMapper(
    val handler: BillingClientWrapper,
    val purchase: Purchase,
    val selector: Int
) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        return when (selector) {
            0 -> {
                val subscription = input as Subscription
                // The call's return value is discarded, so the result depends on neither its
                // outcome nor its completion.
                handler.acknowledgePurchase(
                    purchase
                )
                AcknowledgingPurchase(
                    subscription
                )
            }

            else -> {
                val subscription = input as Subscription
                handler.acknowledgePurchase(
                    purchase
                )
                AcknowledgingPurchase(
                    subscription
                )
            }
        }
    }
}
