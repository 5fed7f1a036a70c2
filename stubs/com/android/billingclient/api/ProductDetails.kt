// Stand-in for Google Play Billing's ProductDetails (com.android.billingclient:billing): one subscription with its offers.
package com.android.billingclient.api

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val title: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    /**
     * Same text as title here, whereas in Play the title also names the app.
     */
    val name: String get() = title

    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
    )

    override fun toString(): String = "ProductDetails{productId='$productId', productType='$productType', title='$title'}"
}
