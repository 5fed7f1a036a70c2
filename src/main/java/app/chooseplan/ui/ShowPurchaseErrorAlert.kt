/*
 * Effect asking the screen to show a purchase error alert.
 */
package app.chooseplan.ui

import app.common.PurchaseErrorCode

internal data class ShowPurchaseErrorAlert(val purchaseError: PurchaseErrorCode) : ChoosePlanEffect()
