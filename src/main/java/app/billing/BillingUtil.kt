package app.billing

import com.android.billingclient.api.Purchase

/**
 * Purchase checks shared by the billing code.
 */
object BillingUtil {

    /** Only a completed purchase counts; pending and unspecified ones do not. */
    fun isPurchased(purchase: Purchase): Boolean = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
}

/**
 * A paid purchase that is not acknowledged yet still has to be validated by the server (and then
 * acknowledged) before premium opens.
 */
fun Purchase.needsValidation(): Boolean = BillingUtil.isPurchased(this) && !isAcknowledged
