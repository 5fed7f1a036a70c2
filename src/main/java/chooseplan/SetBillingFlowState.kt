/*
 * Event carrying a new PurchaseState; ChoosePlanMapper builds it for selector 6.
 */
package chooseplan

import app.chooseplan.ui.PurchaseState

data class SetBillingFlowState(
    val state: PurchaseState
) : ChoosePlanEvent()
