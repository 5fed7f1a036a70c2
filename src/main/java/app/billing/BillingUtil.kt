package app.billing

import com.android.billingclient.api.Purchase

/**
 * Purchase checks shared by the billing code.
 */
object BillingUtil {

    /** Only a completed purchase counts; pending and unspecified ones do not. */
    fun isPurchased(purchase: Purchase): Boolean = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
}
