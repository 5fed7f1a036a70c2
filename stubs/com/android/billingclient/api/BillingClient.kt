// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing): the store is
// not here. It connects at once, answers product details for the asked ids from products.tsv beside
// this file (path from the system property "billing.products"), owns no purchases, and a purchase
// flow ends unpaid (USER_CANCELED). Only tests may set [paid].
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.io.File

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
        const val NETWORK_ERROR = 12
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
        const val CLOSED = 3
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun enablePendingPurchases(): Builder = this

        /**
         * The builder builds even with no listener and without enablePendingPurchases(), whereas
         * Play's BillingClient builder throws IllegalArgumentException in both cases.
         */
        fun build(): BillingClient = BillingClient(listener)
    }

    var connectionState: Int = ConnectionState.DISCONNECTED
        private set

    private val purchases = mutableListOf<Purchase>()

    /**
     * Connects and calls onBillingSetupFinished with OK before returning, unlike Play, which binds
     * its service and reports setup later.
     */
    fun startConnection(listener: BillingClientStateListener) {
        connectionState = ConnectionState.CONNECTED
        listener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    fun endConnection() {
        connectionState = ConnectionState.CLOSED
    }

    fun isReady(): Boolean = connectionState == ConnectionState.CONNECTED

    /**
     * Answers through the listener before returning, whereas Play answers later.
     */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady()) {
            listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
            return
        }
        val catalog = catalog()
        val details = params.productList.mapNotNull { asked ->
            catalog.firstOrNull { it.productId == asked.productId && it.productType == asked.productType }
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), details)
    }

    /**
     * The product type in params is ignored, and only purchases made through this client instance
     * come back; Play filters by type and returns the account's owned purchases.
     */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases.toList())
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady()) return result(BillingResponseCode.SERVICE_DISCONNECTED)
        val product = params.productDetailsParamsList.first().productDetails
        if (!paid) {
            listener?.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
            return result(BillingResponseCode.OK)
        }
        val purchase = Purchase(listOf(product.productId), "token-${product.productId}-${System.nanoTime()}", Purchase.PurchaseState.PURCHASED, false)
        purchases.add(purchase)
        listener?.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase))
        return result(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val index = purchases.indexOfFirst { it.purchaseToken == params.purchaseToken }
        if (index < 0) {
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED))
            return
        }
        purchases[index] = purchases[index].copy(isAcknowledged = true)
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK))
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    companion object {
        /** Whether a purchase flow is paid: false here; only code among the tests sets it. */
        @JvmStatic
        var paid: Boolean = false

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()

        private fun catalog(): List<ProductDetails> =
            File(System.getProperty("billing.products", "stubs/com/android/billingclient/api/products.tsv"))
                .takeIf { it.isFile }?.readLines().orEmpty()
                .filter { it.isNotBlank() && !it.startsWith("#") }
                .map { line ->
                    val (id, title, period, micros, currency, formatted) = line.split('\t')
                    val phase = ProductDetails.PricingPhase(formatted, micros.toLong(), currency, period)
                    val offer = ProductDetails.SubscriptionOfferDetails("offer-$id", ProductDetails.PricingPhases(listOf(phase)))
                    ProductDetails(id, ProductType.SUBS, title, listOf(offer))
                }

        private operator fun <T> List<T>.component6(): T = this[5]
    }
}
