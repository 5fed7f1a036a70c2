/*
 * Immutable snapshot of the plan screen: launch params, loaded bundle, exam metadata, product
 * details and subscription, the chosen plan and tap, the billing flow state, any purchase awaiting
 * validation and the comparison-table flag. As a data class, it changes through copy and compares
 * by value.
 */
package chooseplan

import app.chooseplan.ui.PurchaseState
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.chooseplan.common.ChoosePlanParams

data class ChoosePlanState(
    val params: ChoosePlanParams,
    val bundle: AppBundle?,
    val examMetadata: ExamMetadata?,
    val productDetails: List<ProductDetails>?,
    val selectedPlanOption: PlanItem?,
    val tapEvent: Selection,
    val billingFlowState: PurchaseState,
    val purchaseNeedsValidation: Purchase?,
    val comparisonTableIsVisible: Boolean,
    val subscription: Subscription?
)
