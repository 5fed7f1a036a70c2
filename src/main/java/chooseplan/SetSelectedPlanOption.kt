/*
 * Event carrying the chosen PlanItem; ChoosePlanMapper builds it for selector 11.
 */
package chooseplan

data class SetSelectedPlanOption(
    val planOption: PlanItem
) : ChoosePlanEvent()
