package app.ralsaro

import bc.c_2
import bc.e_2

/**
 * Pushes each new State to the presenter, and reduces actions against the current State.
 */
class StateUpdater(@JvmField val viewModel: RalsaRoPresenter) : e_2, c_2 {
    override fun accept(t: Any) = viewModel.onStateChanged(t as State)

    override fun apply(t1: Any, t2: Any) = viewModel.reduce(t1 as ReminderAction, t2 as State)
}
