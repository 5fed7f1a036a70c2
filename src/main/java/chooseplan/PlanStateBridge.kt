package chooseplan

/**
 * Pushes new states into the view model.
 * Maps an event to the current onboarding flag of the view model's state.
 */
class PlanStateBridge(private val viewModel: ChoosePlanViewModel) : bc.g_2<ChoosePlanState>, bc.e_2<Unit, Boolean> {

    override fun accept(state: ChoosePlanState) {
        viewModel.updateState(state)
    }

    override fun apply(it: Unit): Boolean {
        return (viewModel.currentState() as ChoosePlanState).params.isOnboarding
    }
}
