/*
 * One Observable class stands for many event sources. At subscription, the kind number picks how
 * source is turned into events for the observer. The View and Toolbar constructors fix kinds 5 and
 * 3, and any other kind comes through the general constructor. Listener kinds (0, 2, 3 and 5)
 * attach a listener to the source and pass it to onSubscribe as the observer's disposable. The
 * other kinds subscribe the observer to another reactive source, and any kind without its own
 * branch, such as 6 or 8, is treated as a SingleSource.
 */
package app.common

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ui.listeners.MenuItemClickListener
import app.ui.listeners.ViewClickListener
import app.ui.threading.checkMainThread
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding4.InitialValueObservable
import com.jakewharton.rxbinding4.material.selections
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource as Source
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

/**
 * Observable whose subscription behaviour is selected by [kind] and driven by [source].
 */
class ViewEventStream : Observable<Any>
{
    val kind: Int
    val source: Any

    /**
     * Nothing checks source against kind. A mismatch shows only as a ClassCastException when
     * subscribed.
     */
    constructor(kind: Int, source: Any)
    {
        this.kind = kind
        this.source = source
    }

    constructor(view: View)
    {
        kind = 5
        this.source = view
    }

    constructor(view: Toolbar)
    {
        kind = 3
        this.source = view
    }

    override fun subscribeActual(observer: Observer<in Any>)
    {
        when(kind)
        {
            // Editor actions of a TextView. Unlike kinds 2, 3 and 5, this branch makes no
            // main-thread check.
            0 ->
            {
                val source: TextView = source as TextView
                val listener = TextEditorActionObserver(source, observer)
                observer.onSubscribe(listener)
                source.setOnEditorActionListener(listener)
            }
            1 ->
            {
                // A view's value stream without its current value: only the changes.
                @Suppress("UNCHECKED_CAST")
                (source as InitialValueObservable<Any>).skipInitialValue().subscribe(observer)
            }
            2 ->
            {
                // The menu listener is attached only when checkMainThread returns true.
                if (checkMainThread(observer))
                {
                    val source: MaterialToolbar = source as MaterialToolbar
                    val listener = MenuItemClickListener(source, observer)
                    observer.onSubscribe(listener)
                    source.setOnMenuItemClickListener(listener)
                }
            }
            // Clicks on the toolbar's navigation icon.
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
                // The served TabLayout selections: the selected tab first (none when nothing is
                // selected), then each newly selected tab.
                (source as TabLayout).selections().subscribe(observer)
            }
            // Plain view clicks. setOnClickListener replaces any click listener the view already
            // had.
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
            // A completable emits no items, only completion or an error.
            7 ->
            {
                Completable.wrap(source as Source).toObservable<Any>().subscribe(observer)
            }
            9 ->
            {
                // The array's items in order; a null item ends the stream with an error.
                @Suppress("UNCHECKED_CAST")
                Observable.fromArray(*(source as Array<Any>)).subscribe(observer)
            }
            10 ->
            {
                // The iterable's items in order; an empty iterable completes at once.
                @Suppress("UNCHECKED_CAST")
                Observable.fromIterable(source as Iterable<Any>).subscribe(observer)
            }
            else ->
            {
                // A single emits its one success item and then completes, or ends with its error.
                @Suppress("UNCHECKED_CAST")
                Single.wrap(source as SingleSource<Any>).toObservable().subscribe(observer)
            }
        }
    }
}
