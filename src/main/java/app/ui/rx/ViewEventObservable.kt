/*
 * Turns a view's value into an RxBinding InitialValueObservable: a subscriber first gets
 * currentValue() through initialValue, then each later change. The id fixes both the cast applied
 * to the view and the listener used, so a view of another type throws ClassCastException on first
 * use. Focus, compound-button, radio-group and text changes reuse RxBinding streams, while
 * checkbox state and pager pages attach their own listeners and detach them on disposal.
 */
package app.ui.rx

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.checkbox.MaterialCheckBox
import com.cyriro.android.widget.PPTextField
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.checkedChanges
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import com.jakewharton.rxbinding4.InitialValueObservable as ValueObservable
import io.reactivex.rxjava3.core.Observer as ValueObserver
import app.viewpager.PageChangeCallback

/**
 * A view's value as a stream that starts with the current value, by [id]: 0 a checkbox's checked
 * state, 1 a text field's focus, 2 a pager's selected page, 3 a compound button's checked flag,
 * 4 a radio group's checked id, else a text view's text.
 */
class ViewEventObservable(
    @JvmField val id: Int,
    @JvmField val text: View
) : ValueObservable<Any>() {

    override val initialValue: Any
        get() = currentValue()

    fun currentValue(): Any {
        return when (id) {
            0 -> (text as MaterialCheckBox).checkedState
            1 -> (text as PPTextField).hasFocus()
            2 -> (text as ViewPager2).currentItem
            3 -> (text as CompoundButton).isChecked
            4 -> (text as RadioGroup).checkedRadioButtonId
            else -> (text as TextView).text
        }
    }

    override fun subscribeListener(observer: ValueObserver<in Any>) {
        when (id) {
            0 -> {
                // Listeners may only be attached on the main thread. Off it, the observer gets an
                // empty Disposable and then an IllegalStateException naming the current thread;
                // onSubscribe comes first because RxJava requires it before any other signal.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    observer.onSubscribe(Disposable.empty())
                    observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
                } else {
                    val box = text as MaterialCheckBox
                    val listener = MaterialCheckBox.OnCheckedStateChangedListener { _, state -> observer.onNext(state) }
                    // onSubscribe is sent before the listener is added, so no state change reaches
                    // the observer first, and disposal removes that same listener on the main
                    // thread.
                    observer.onSubscribe(object : MainThreadDisposable() {
                        override fun onDispose() = box.removeOnCheckedStateChangedListener(listener)
                    })
                    // Adds the listener to the checkbox's checked-state listener list.
                    box.addOnCheckedStateChangedListener(listener)
                }
            }
            // skipInitialValue drops RxBinding's own first emission, because this observable
            // already emits currentValue() after subscribing.
            1 -> (text as PPTextField).focusChanges().skipInitialValue().subscribe(observer)
            2 -> {
                val pager = text as ViewPager2
                val callback = PageChangeCallback(pager, androidx.core.util.Consumer<Any> { observer.onNext(it) })
                // The observer gets callback.removal as its Disposable before the callback is
                // registered, so no page event arrives before onSubscribe.
                observer.onSubscribe(callback.removal)
                // Adds the callback to the pager's page change callbacks.
                pager.registerOnPageChangeCallback(callback)
            }
            3 -> (text as CompoundButton).checkedChanges().skipInitialValue().subscribe(observer)
            4 -> (text as RadioGroup).checkedChanges().skipInitialValue().subscribe(observer)
            else -> (text as TextView).textChanges().skipInitialValue().subscribe(observer)
        }
    }
}
