/*
 * Adapts the presenter to RxJava: apply folds a ReminderAction into a State through reduce, and
 * accept hands the resulting State to setState.
 */
package app.ralsaro

import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer

class StateUpdater(@JvmField val viewModel: RalsaRoPresenter) : Consumer<State>, BiFunction<ReminderAction, State, State> {
    override fun accept(t: State) = viewModel.setState(t)

    override fun apply(t1: ReminderAction, t2: State) = viewModel.reduce(t1, t2)
}
