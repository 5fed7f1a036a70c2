/*
 * Wraps a purchase state as the action that replaces the screen's flow state.
 */
package app.verification

import app.chooseplan.ui.PurchaseState

data class SetBillingFlowState(val billingFlowState: PurchaseState) : Any()
