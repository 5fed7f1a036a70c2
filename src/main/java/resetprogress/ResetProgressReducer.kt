/*
 * Supplies two functions with no fields: a list mapper that always yields LocalTimeState, and a
 * reducer that replaces the state with one wrapping the incoming action.
 */
package resetprogress

internal class ResetProgressReducer : io.reactivex.rxjava3.functions.Function<List<Any>, ResetProgressAction>, io.reactivex.rxjava3.functions.BiFunction<ResetProgressAction, ResetProgressState, ResetProgressState> {
    override fun apply(it: List<Any>): ResetProgressAction {
        return LocalTimeState
    }

    /**
     * The previous state is ignored entirely.
     */
    override fun apply(resetProgressState: ResetProgressAction, state: ResetProgressState): ResetProgressState {
        return ResetProgressState(resetProgressState)
    }

    companion object {
        val listMapper = ResetProgressReducer()
        val reducer = ResetProgressReducer()
    }
}
