package chooseplan

/**
 * Inputs of the choose-plan state: loaded bundle, exam and products, the chosen plan, taps and the
 * purchase flow.
 */
sealed class ChoosePlanEvent

/** Shows or hides the free-versus-premium comparison table. */
object ToggleComparisonTable : ChoosePlanEvent()
