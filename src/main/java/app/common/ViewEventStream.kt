package app.common

import Yb.k_2
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import retrofit2.Call as CallHolder
import retrofit2.adapter.rxjava3.CallEnqueueObservable.CallCallback as CallbackObserver
import app.rx.emitter.EmitterObserver
import io.reactivex.rxjava3.core.CompletableSource as Source
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromArray.FromArrayDisposable as ArrayProducer
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromIterable.FromIterableDisposable as IteratorProducer
import app.ui.binding.ComponentListener
import app.ui.listeners.MenuItemClickListener
import app.ui.listeners.ViewClickListener
import app.ui.tabs.TabSelectedListener
import app.ui.threading.checkMainThread
import com.google.android.gms.internal.measurement.v1_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import dc.a_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import io.reactivex.rxjava3.internal.util.ExceptionHelper

/**
 * Observable whose subscription behaviour is selected by [kind] and driven by [source].
 */
class ViewEventStream : Observable<Any>
{
    /**
     * Selects the branch of subscribeActual; source must have the type that branch casts to, or
     * subscribing throws ClassCastException.
     */
    val kind: Int
    val source: Any

    constructor(kind: Int, source: Any)
    {
        this.kind = kind
        this.source = source
    }

    /**
     * Kind 5 emits a plain view's clicks.
     */
    constructor(view: View)
    {
        kind = 5
        this.source = view
    }

    /**
     * Kind 3 emits the toolbar's navigation clicks, not its menu item clicks.
     */
    constructor(view: Toolbar)
    {
        kind = 3
        this.source = view
    }

    /**
     * Each branch calls onSubscribe before any other signal, including when it fails early, as the
     * Observer contract requires.
     */
    override fun subscribeActual(observer: Observer<in Any>)
    {
        when(kind)
        {
            0 ->
            {
                val source: TextView = source as TextView
                val listener = TextEditorActionObserver(source, observer)
                // The disposable goes to the observer before the listener is attached, so it can
                // be disposed before the first event.
                observer.onSubscribe(listener)
                source.setOnEditorActionListener(listener)
            }
            1 ->
            {
                val source: ComponentListener = source as ComponentListener
                source.subscribeListener(observer)
            }
            2 ->
            {
                // The listener is attached only when checkMainThread returns true.
                if (checkMainThread(observer))
                {
                    val source: MaterialToolbar = source as MaterialToolbar
                    val listener = MenuItemClickListener(source, observer)
                    observer.onSubscribe(listener)
                    source.setOnMenuItemClickListener(listener)
                }
            }
            3 ->
            {
                if (checkMainThread(observer))
                {
                    val source: Toolbar = source as Toolbar
                    val listener = ViewClickListener(source, observer)
                    observer.onSubscribe(listener)
                    source.setNavigationOnClickListener(listener)
                }
            }
            4 ->
            {
                if (checkMainThread(observer))
                {
                    val source: TabLayout = source as TabLayout
                    val listener = TabSelectedListener(source, observer)
                    observer.onSubscribe(listener)
                    source.addOnTabSelectedListener(listener)
                    // The current selection is emitted right after attaching, so a subscriber
                    // starts with the selected tab. INVALID_POSITION means nothing is selected and
                    // nothing is emitted.
                    val index = source.selectedTabPosition
                    if (index != TabLayout.Tab.INVALID_POSITION)
                    {
                        val tab = source.getTabAt(index)

                        if (tab == null)
                        {
                            // A null tab at a valid position throws out of subscribe instead of
                            // reaching onError.
                            throw KotlinNullPointerException()
                        }
                        else
                        {
                            observer.onNext(tab)
                        }
                    }
                }
            }
            5 ->
            {
                if (checkMainThread(observer))
                {
                    val source: View = source as View
                    val listener = ViewClickListener(source, observer)
                    observer.onSubscribe(listener)
                    source.setOnClickListener(listener)
                }
            }
            6 ->
            {
                val source: CallHolder = source as CallHolder
                // Each subscription enqueues the result of clone(), never source itself.
                val call = source.clone()

                val listener = CallbackObserver(call, observer)
                observer.onSubscribe(listener)

                // If the observer disposed inside onSubscribe, the call is never enqueued.
                if (!listener.disposed)
                {
                    call.enqueue(listener)
                }
            }
            7 ->
            {
                val listener = EmitterObserver(observer, 0)
                (source as Source).subscribe(listener)
            }
            8 ->
            {
                val error: Throwable

                try
                {
                    // A null from B becomes a NullPointerException and takes the same onError path
                    // as a thrown error.
                    error = ((source as a_2).B ?: throw ExceptionHelper.createNullPointerException("Supplier returned a null Throwable.")) as Throwable
                }
                catch (e: Throwable)
                {
                    v1_2.v(e)
                    observer.onSubscribe(EmptyDisposable.INSTANCE)
                    observer.onError(e)
                    return
                }

                observer.onSubscribe(EmptyDisposable.INSTANCE)
                observer.onError(error)
            }
            9 ->
            {
                val source: Array<Any> = source as Array<Any>
                val producer = ArrayProducer(observer, source)
                observer.onSubscribe(producer)

                // Disposal during onSubscribe skips everything. cancelled is checked before each
                // element, so disposing mid-loop stops emission and suppresses onComplete.
                if (!producer.disposed)
                {
                    val length: Int = source.size

                    for (i in 0 until length)
                    {
                        if (!producer.cancelled)
                        {
                            // A null element ends the stream with onError naming its index, and no
                            // onComplete follows. For [a, null, b], a is emitted, then the error
                            // for index 1, and b never is.
                            val value = source[i] ?: run()
                            {
                                producer.downstream.onError(NullPointerException("The element at index $i is null"))
                                return
                            }
                            producer.downstream.onNext(value)
                        }
                        else
                        {
                            break
                        }
                    }

                    if (!producer.cancelled)
                    {
                        producer.downstream.onComplete()
                    }
                }
            }
            10 ->
            {
                val empty: EmptyDisposable = EmptyDisposable.INSTANCE
                val iterator: Iterator<Any>
                val hasFirst: Boolean

                // Failure in iterator() or the first hasNext() is reported as onError after an
                // empty disposable.
                try
                {
                    iterator = (source as Iterable<Any>).iterator()
                    hasFirst = iterator.hasNext()
                }
                catch (e: Throwable)
                {
                    v1_2.v(e)
                    observer.onSubscribe(empty)
                    observer.onError(e)
                    return
                }

                // An empty iterable completes at once without creating a producer.
                if (!hasFirst)
                {
                    observer.onSubscribe(empty)
                    observer.onComplete()
                }
                else
                {
                    val producer = IteratorProducer(observer, iterator)
                    observer.onSubscribe(producer)

                    if (!producer.disposed)
                    {
                        var hasNext: Boolean

                        while (true)
                        {
                            if (producer.cancelled)
                            {
                                break
                            }

                            val value: Any

                            try
                            {
                                // next() is only reached after hasNext() returned true, first at
                                // the check above and later at the end of the loop.
                                value = producer.iterator.next()
                                    ?: throw NullPointerException("The iterator returned a null value")
                            }
                            catch (e: Throwable)
                            {
                                v1_2.v(e)
                                producer.downstream.onError(e)
                                break
                            }

                            producer.downstream.onNext(value)

                            // Checked again after onNext, so an observer that disposes inside
                            // onNext gets no hasNext() call and no terminal signal.
                            if (producer.cancelled)
                            {
                                break
                            }

                            try
                            {
                                hasNext = producer.iterator.hasNext()
                            }
                            catch (e: Throwable)
                            {
                                v1_2.v(e)
                                producer.downstream.onError(e)
                                break
                            }

                            if (!hasNext)
                            {
                                if (!producer.cancelled)
                                {
                                    producer.downstream.onComplete()
                                }

                                break
                            }
                        }
                    }
                }
            }
            else ->
            {
                // Covers every kind not listed above, including negative values and values over
                // 10.
                val listener = EmitterObserver(observer, 1)
                (source as k_2<Any>).g(listener)
            }
        }
    }
}
