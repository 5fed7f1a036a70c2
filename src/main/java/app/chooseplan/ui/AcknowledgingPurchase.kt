package app.chooseplan.ui

import com.cyriro.android.api.common.Subscription

/**
 * Purchase state that carries the subscription whose purchase is being acknowledged.
 */
internal data class AcknowledgingPurchase(val subscription: Subscription) : PurchaseState()
