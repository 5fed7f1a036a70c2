/*
 * Forwards a CompoundButton's checked state to a Consumer until disposed, and disposal detaches
 * the listener from the button.
 */
package app.binding

import io.reactivex.rxjava3.android.MainThreadDisposable as ListenerDisposable

import io.reactivex.rxjava3.functions.Consumer

import android.widget.CompoundButton

class CompoundButtonListener(
        val button: CompoundButton,
        val callback: Consumer<Boolean>
) : ListenerDisposable(), CompoundButton.OnCheckedChangeListener {

    override fun onDispose() {
        // Passing null clears whatever checked-change listener the button holds, not only this
        // one.
        button.setOnCheckedChangeListener(null)
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        // Drops events that arrive after disposal but before the listener is cleared.
        if (!isDisposed) {
            callback.accept(checked)
        }
    }
}
