/*
 * Adapts StatsTabView to RxJava: as a BiFunction it delegates each action and state to reduce, and
 * as a Consumer it dispatches every resulting state.
 */
package app.stats

internal class StateReducerBridge(
  val stateMachine: StatsTabView
) : io.reactivex.rxjava3.functions.BiFunction<StateAction, State, State>, io.reactivex.rxjava3.functions.Consumer<State> {
  override fun apply(action: StateAction, state: State): State =
      stateMachine.reduce(action, state)

  override fun accept(t: State) {
    stateMachine.dispatch(t)
  }
}
