/*
 * Purchase state holding the billing Purchase that failed validation.
 */
package app.chooseplan.ui

import com.android.billingclient.api.Purchase

internal data class ValidationError(val purchase: Purchase) : PurchaseState()
