/*
 * Connects Rx to HomeViewModel: apply folds a UiAction into the previous State via
 * HomeViewModel.reduce, and accept passes each resulting State to setState.
 */
package app.home

import io.reactivex.rxjava3.functions.Consumer as ActionConsumer
import io.reactivex.rxjava3.functions.BiFunction as Combiner

class StateReducerAdapter(@JvmField val delegate: HomeViewModel) : Combiner<Any, Any, State>, ActionConsumer<Any>
{
    override fun accept(t: Any) {
        delegate.setState(t as State)
    }

    override fun apply(t1: Any, t2: Any): State {
        return HomeViewModel.reduce(delegate, t1 as UiAction, t2 as State)
    }
}
