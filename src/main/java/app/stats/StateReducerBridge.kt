package app.stats

/**
 * Connects the stream to the state machine: apply reduces an action, and accept dispatches the
 * resulting state.
 */
internal class StateReducerBridge(
  val stateMachine: StatsTabStateMachine
) : bc.c_2<StateAction, State, State>, bc.e_2<State> {
  override fun apply(action: StateAction, state: State): State =
      stateMachine.reduce(action, state)

  override fun accept(t: State) {
    stateMachine.dispatch(t)
  }
}
