/*
 * Purchase state carrying the error code of a failed purchase.
 */
package app.chooseplan.ui

import app.common.PurchaseErrorCode

internal data class PurchaseError(val purchaseError: PurchaseErrorCode) : PurchaseState()
