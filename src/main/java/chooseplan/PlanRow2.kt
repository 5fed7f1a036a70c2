package chooseplan

/**
 * A row of the onboarding plan list; [viewType] 0 is a section header, 1 a plan with its price.
 */
sealed class PlanRow2(val viewType: Int)
