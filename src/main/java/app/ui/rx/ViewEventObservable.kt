package app.ui.rx

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.checkbox.MaterialCheckBox
import com.cyriro.android.widget.PPTextField
import io.reactivex.rxjava3.disposables.ActionDisposable
import focus.FocusListener
import io.reactivex.rxjava3.internal.functions.Functions
import helpers.ResponseFactory
import listeners.CheckedChangeListener
import listeners.RadioCheckedListener
import listeners.TextChangeListener
import com.jakewharton.rxbinding4.InitialValueObservable as ValueObservable
import io.reactivex.rxjava3.core.Observer as ValueObserver
import app.viewpager.PageChangeCallback

class ViewEventObservable(
    @JvmField val id: Int,
    @JvmField val text: View
) : ValueObservable<Any?>() {

    override fun currentValue(): Any? {
        // Any id above 4 is read as a TextView and returns its current text.
        return when (id) {
            0 -> (text as MaterialCheckBox).checkedState
            1 -> (text as PPTextField).hasFocus()
            2 -> (text as ViewPager2).currentItem
            3 -> (text as CompoundButton).isChecked
            4 -> (text as RadioGroup).checkedRadioButtonId
            else -> (text as TextView).text
        }
    }

    override fun attachListener(observer: ValueObserver) {
        when (id) {
            0 -> {
                // Off the main thread, a no-op disposable is set before the error is sent, so the
                // observer always has one.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    observer.setDisposable(ActionDisposable(Functions.EMPTY_ACTION))
                    observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
                } else {
                    val box = text as MaterialCheckBox
                    val listener = CheckedStateListener(box, observer)
                    observer.setDisposable(listener)
                    // Adds the listener to the checkbox's checked-state listener list.
                    box.G.add(listener)
                }
            }
            1 -> {
                val field = text as PPTextField
                val listener = FocusListener(field, observer)
                observer.setDisposable(listener)
                field.setOnFocusChangeListener(listener)
            }
            2 -> {
                val pager = text as ViewPager2
                val callback = PageChangeCallback(pager, observer)
                observer.setDisposable(callback.disposable)
                // Adds the callback straight to the pager's page change callback list.
                (pager.D.b as ArrayList<Any?>).add(callback)
            }
            3 -> {
                // When not on the main thread, this check leaves the observer with no listener
                // attached.
                if (ResponseFactory.checkMainThread(observer)) {
                    val button = text as CompoundButton
                    val listener = CheckedChangeListener(button, observer)
                    observer.setDisposable(listener)
                    button.setOnCheckedChangeListener(listener)
                }
            }
            4 -> {
                if (ResponseFactory.checkMainThread(observer)) {
                    val group = text as RadioGroup
                    val listener = RadioCheckedListener(group, observer)
                    // Unlike the other cases, the listener is set on the group before its
                    // disposable is given to the observer.
                    group.setOnCheckedChangeListener(listener)
                    observer.setDisposable(listener)
                }
            }
            else -> {
                val view = text as TextView
                val listener = TextChangeListener(view, observer)
                observer.setDisposable(listener)
                // Adds to the view's list of listeners, so other text watchers stay in place.
                view.addTextChangedListener(listener)
            }
        }
    }
}
