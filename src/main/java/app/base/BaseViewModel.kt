package app.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable as StateStream
import io.reactivex.rxjava3.subjects.ReplaySubject as ItemSubject

abstract class BaseViewModel<S : Any, E : Any, V : Any> : ViewModel() {
    // Only the latest state is replayed: a re-attached screen must not get the old ones again
    // (their navigation events).
    @JvmField
    val subject: ItemSubject<S> = ItemSubject.createWithSize(1)

    @JvmField
    val states: StateStream<S>

    @JvmField
    val effects: StateStream<E>

    @JvmField
    val viewStates: StateStream<V>

    init {
        // Each stream only passes an item on when it differs from the one before it.
        states = subject.distinctUntilChanged()
        val handled: StateStream<E> = states.map { handleItem(it) }
        effects = handled.distinctUntilChanged()
        val loaded: StateStream<V> = states.map { loadItem(it) }
        viewStates = loaded.distinctUntilChanged()
    }

    /** The state to start from: the latest one; setting it emits it. */
    var initialState: S
        get() = currentState()
        set(value) = setState(value)

    abstract fun handleItem(item: S): E

    /**
     * The latest state the subject holds; call this only after an item has been emitted.
     */
    fun currentState(): S = subject.value!!

    fun setState(item: S) {
        subject.onNext(item)
    }

    fun updateIfChanged(value: S) {
        // An item is emitted only when it differs from the latest by equals, which makes this
        // throw if nothing has been emitted yet.
        if (currentState() != value) {
            subject.onNext(value)
        }
    }

    abstract fun loadItem(item: S): V
}
