package chooseplan

import app.chooseplan.ui.ComparisonRow

/**
 * What the choose-plan screens draw: the comparison rows, the plan list and the purchase button.
 */
data class ChoosePlanViewState(
    val isExpanded: Boolean,
    val comparisonRows: List<ComparisonRow>,
    val plans: List<PlanRow2>,
    val isPurchaseEnabled: Boolean,
    val showContent: Boolean,
    val isLoading: Boolean,
    val calloutText: String,
    val continueText: String,
)
