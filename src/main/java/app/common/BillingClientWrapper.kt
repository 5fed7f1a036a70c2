/*
 * Wraps Play Billing for the launch activity by turning the client's callbacks into subjects that
 * other code observes. Each callback that carries a result first passes it through
 * updateConnectionState, which resets the shared ready flag and may publish a coarse error state.
 * Once setup finishes with ready still true, it queries the details of three subscription
 * products, and an OK answer lands in a BehaviorSubject. Reconnection comes from the
 * NetworkListener of kind 0 that holds this wrapper: when a network appears while ready is false,
 * it restarts the connection or queries again.
 */
package app.common

import android.util.Log
import app.billing.BillingUtil
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import app.common.BillingError as ConnectionState
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.cyriro.android.launch.LaunchActivity
import io.reactivex.rxjava3.subjects.BehaviorSubject as f_2

class BillingClientWrapper(val activity: LaunchActivity) : AcknowledgePurchaseResponseListener, BillingClientStateListener, ProductDetailsResponseListener, PurchasesUpdatedListener
{
    val billingClient: BillingClient
    // Kind 0 with this wrapper as target makes its onAvailable start the billing connection or
    // query products again.
    val networkListener: NetworkListener

    // Each ...View field below is the same subject object as the field before it, assigned in
    // init. This one gets Unit when a purchase flow ends in USER_CANCELED.
    val purchaseEvents: ActionSubject<Any>
    val purchaseEventsView: ActionSubject<Any>

    val productEvents: ActionSubject<ConnectionState>
    val productEventsView: ActionSubject<ConnectionState>

    // False until the first result arrives. After that it is true after any result not mapped to
    // STORE_UNAVAILABLE, including OK and unmapped codes.
    var ready: Boolean = false

    // Being a BehaviorSubject, it gives a new subscriber the last product list at once.
    val productDetailsState: f_2<List<ProductDetails>?>
    val productDetailsView: f_2<List<ProductDetails>?>

    // Emits only the non-null purchase lists of OK updates.
    val purchasesState: ActionSubject<List<Purchase>>
    val purchasesView: ActionSubject<List<Purchase>>

    // Gets Unit once for each acknowledgement answered with OK.
    val acknowledgeEvents: ActionSubject<Any>
    val acknowledgeEventsView: ActionSubject<Any>

    init
    {
        // setListener(this) routes purchase updates to onPurchasesUpdated. The library's builder
        // requires enablePendingPurchases before build.
        billingClient = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        networkListener = NetworkListener(0, this)

        purchaseEvents = ActionSubject.create()
        purchaseEventsView = purchaseEvents

        productEvents = ActionSubject.create()
        productEventsView = productEvents

        productDetailsState = f_2.create()
        productDetailsView = productDetailsState

        purchasesState = ActionSubject.create()
        purchasesView = purchasesState

        acknowledgeEvents = ActionSubject.create()
        acknowledgeEventsView = acknowledgeEvents
    }

    // Purchases that BillingUtil.isPurchased rejects are ignored without a word. The answer comes
    // back through onAcknowledgePurchaseResponse.
    fun acknowledgePurchase(purchase: Purchase)
    {
        if (BillingUtil.isPurchased(purchase))
        {
            Log.d("BillingClientWrapper", "acknowledgePurchase - purchase: $purchase")
            val token = purchase.purchaseToken

            if (token != null)
            {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(), this)
                return
            }
            else
            {
                // A purchased purchase must carry a token, and one without it throws to the
                // caller.
                throw IllegalArgumentException("Purchase token must be set")
            }
        }
    }

    override fun onAcknowledgePurchaseResponse(result: BillingResult)
    {
        Log.d("BillingClientWrapper", "onAcknowledgePurchaseResponse - billingResult: ${result.responseCode}")
        // The state update comes before any emission, so subscribers see ready and the error state
        // already updated.
        updateConnectionState(result)

        if (result.responseCode == BillingResponseCode.OK)
        {
            acknowledgeEvents.onNext(Unit)
        }
    }

    override fun onBillingSetupFinished(result: BillingResult)
    {
        Log.d("BillingClientWrapper", "onBillingSetupFinished - billingResult: ${result.responseCode}")
        updateConnectionState(result)

        // Here ready is false only when this result mapped to STORE_UNAVAILABLE, so for example
        // BILLING_UNAVAILABLE skips the query, leaving the retry to NetworkListener.
        if (ready)
        {
            queryProductDetails()
        }
    }

    override fun onBillingServiceDisconnected()
    {
    }

    override fun onProductDetailsResponse(result: BillingResult, products: List<ProductDetails>?)
    {
        Log.d("BillingClientWrapper", "onProductDetailsResponse - billingResult: ${result.responseCode}, productDetails: $products")
        updateConnectionState(result)

        if (result.responseCode == BillingResponseCode.OK)
        {
            // Only OK answers reach productDetailsState. A failure is visible only through
            // productEvents.
            productDetailsState.onNext(products)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
    {
        Log.d("BillingClientWrapper", "onPurchasesUpdated - billingResult: ${result.responseCode}, purchases: $purchases")
        updateConnectionState(result)

        // Codes other than these two emit nothing here beyond what updateConnectionState
        // publishes.
        when (result.responseCode)
        {
            BillingResponseCode.OK ->
            {
                if (purchases != null)
                {
                    purchasesState.onNext(purchases)
                }
            }

            BillingResponseCode.USER_CANCELED ->
            {
                purchaseEvents.onNext(Unit)
            }
        }
    }

    // Maps a response code to a coarse state. NETWORK_ERROR gives STORE_UNAVAILABLE, which sets
    // ready to false and is emitted. OK gives null, so ready becomes true and nothing is emitted.
    // A null result also gives null.
    fun updateConnectionState(result: BillingResult?)
    {
        val nextState: ConnectionState? = when(result?.responseCode)
        {
            BillingResponseCode.FEATURE_NOT_SUPPORTED -> ConnectionState.PAYMENT_NOT_ALLOWED
            BillingResponseCode.SERVICE_DISCONNECTED -> ConnectionState.STORE_UNAVAILABLE
            BillingResponseCode.SERVICE_UNAVAILABLE -> ConnectionState.STORE_UNAVAILABLE
            BillingResponseCode.BILLING_UNAVAILABLE -> ConnectionState.STORE_UNAVAILABLE
            BillingResponseCode.NETWORK_ERROR -> ConnectionState.STORE_UNAVAILABLE
            BillingResponseCode.ITEM_UNAVAILABLE -> ConnectionState.SUBSCRIPTION_UNAVAILABLE
            BillingResponseCode.ITEM_NOT_OWNED -> ConnectionState.SUBSCRIPTION_UNAVAILABLE
            BillingResponseCode.DEVELOPER_ERROR -> ConnectionState.PURCHASE_FAILED
            BillingResponseCode.ERROR -> ConnectionState.PURCHASE_FAILED
            BillingResponseCode.ITEM_ALREADY_OWNED -> ConnectionState.ACTIVE_SUBSCRIPTION_FOUND
            else -> null
        }

        // Set on every call, so any later result that is not store-unavailable, even
        // DEVELOPER_ERROR, turns ready true again.
        ready = nextState != ConnectionState.STORE_UNAVAILABLE

        if (nextState != null)
        {
            productEvents.onNext(nextState)
        }
    }

    // Asks for all three subscription ids in one request. The answer arrives in
    // onProductDetailsResponse.
    fun queryProductDetails()
    {
        val product = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("com.cyriro.ems.instant.monthly")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),

                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("com.cyriro.ems.instant.quarterly")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),

                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("com.cyriro.ems.instant.yearly")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ))
            .build()

        billingClient.queryProductDetailsAsync(product, this)
    }
}
