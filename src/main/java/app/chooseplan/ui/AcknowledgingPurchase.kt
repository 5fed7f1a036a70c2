package app.chooseplan.ui

import com.cyriro.android.api.common.Subscription

/**
 * Purchase state that carries the subscription whose purchase is being acknowledged (none when the
 * verification-failed screen waits for an acknowledgement).
 */
internal data class AcknowledgingPurchase(val subscription: Subscription? = null) : PurchaseState()
