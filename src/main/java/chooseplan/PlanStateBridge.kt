package chooseplan

/**
 * Pushes new states into the view model.
 * Maps an event to the current onboarding flag of the view model's state.
 */
class PlanStateBridge(private val viewModel: ChoosePlanViewModel) : io.reactivex.rxjava3.functions.Consumer<ChoosePlanState>, io.reactivex.rxjava3.functions.Function<Unit, Boolean> {

    override fun accept(state: ChoosePlanState) {
        viewModel.setState(state)
    }

    override fun apply(it: Unit): Boolean {
        return (viewModel.currentState() as ChoosePlanState).params.isOnboarding
    }
}
