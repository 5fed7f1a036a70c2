// Stand-in for Google Play Billing's Purchase (com.android.billingclient:billing).
package com.android.billingclient.api

data class Purchase internal constructor(
    val products: List<String>,
    val purchaseToken: String,
    val purchaseState: Int,
    val isAcknowledged: Boolean,
) {
    /** The purchase as the store's JSON: product ids, token, state and whether it is acknowledged. */
    val originalJson: String
        get() = org.json.JSONObject().put("productIds", org.json.JSONArray(products)).put("purchaseToken", purchaseToken)
            .put("purchaseState", purchaseState).put("acknowledged", isAcknowledged).toString()

    /** The stand-in store signs nothing, so the signature is empty. */
    val signature: String get() = ""

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
