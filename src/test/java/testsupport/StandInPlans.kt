package testsupport

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

/** Connects the billing stand-in and loads the three subscription plans it offers. */
fun BillingClient.connectAndLoadPlans(): List<ProductDetails> {
    startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(result: BillingResult) {}
        override fun onBillingServiceDisconnected() {}
    })
    // Stays empty if the query does not answer OK, and ids missing from the catalog are left out,
    // so fewer than three plans can come back.
    var loaded: List<ProductDetails> = emptyList()
    val ids = listOf("com.cyriro.ems.instant.monthly", "com.cyriro.ems.instant.quarterly", "com.cyriro.ems.instant.yearly")
    queryProductDetailsAsync(
        QueryProductDetailsParams.newBuilder().setProductList(ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }).build()
    ) { _, details -> loaded = details.orEmpty() }
    return loaded
}
