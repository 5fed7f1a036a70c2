package rxstate

import io.reactivex.rxjava3.core.Observable

/**
 * A state source over [viewStates]: every subscriber gets the latest state at once (or [initial] before the first
 * one) and the states after it, from one shared subscription to [viewStates].
 */
fun <T : Any> asStateSource(viewStates: Observable<T>, initial: T?): Observable<T> {
    val source = if (initial != null) viewStates.startWithItem(initial) else viewStates
    return source.replay(1).refCount()
}
