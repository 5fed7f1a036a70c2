package app.base

import app.dispatch3.ActionHandler
import app.zaldenix.SwitchAdapter
import androidx.lifecycle.ViewModel
import functions.StreamFunctions
import io.reactivex.rxjava3.internal.util.NotificationLite as NotificationValue
import notifications.ServiceFactory
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged as LocalTimeState
import io.reactivex.rxjava3.core.Observable as StateStream
import io.reactivex.rxjava3.subjects.ReplaySubject as ItemSubject
import subjects.ReplayNode

abstract class BaseViewModel : ViewModel() {
    @JvmField
    val subject: ItemSubject = ItemSubject.create()

    @JvmField
    val producer: LocalTimeState

    @JvmField
    val consumer: LocalTimeState

    @JvmField
    val distinctInput: LocalTimeState

    init {
        val keySelector = StreamFunctions.KEY_SELECTOR
        val comparer = StreamFunctions.COMPARER
        // Each stream only passes an item on when it differs from the one before it.
        producer = LocalTimeState(subject, keySelector, comparer, 0)
        val handled: StateStream = producer.map(ActionHandler(7, this))
        consumer = LocalTimeState(handled, keySelector, comparer, 0)
        val loaded: StateStream = producer.map(SwitchAdapter(3, this))
        distinctInput = LocalTimeState(loaded, keySelector, comparer, 0)
    }

    abstract fun handleItem(item: Any?): Any?

    /**
     * Walks the subject's buffer to its last node; when that node marks completion or an
     * error, the value of the node before it is returned.
     */
    fun getLatestValue(): Any {
        var node: ReplayNode = subject.buffer.head
        var value: Any? = null
        var previous: ReplayNode? = null
        while (true) {
            val next: ReplayNode? = node.get()
            // previous is null only when the head is also the last node. If that node holds null,
            // value!! throws, so call this only after an item has been emitted.
            if (next == null) {
                val nodeValue = node.value
                if (nodeValue != null) {
                    // A completion marker or ServiceFactory node is not an item, so the node
                    // before it supplies the value.
                    value = if (nodeValue === NotificationValue.COMPLETE || nodeValue is ServiceFactory) {
                        previous!!.value
                    } else {
                        nodeValue
                    }
                }
                return value!!
            }
            previous = node
            node = next
        }
    }

    fun emitItem(item: Any) {
        subject.onNext(item)
    }

    fun updateIfChanged(value: Any?) {
        // An item is emitted only when it differs from the latest by equals, which makes this
        // throw if nothing has been emitted yet.
        if (getLatestValue() != value) {
            subject.onNext(value)
        }
    }

    abstract fun loadItem(item: Any?): Any?
}
