/*
 * Relays TextView text changes to a Consumer through a TextWatcher. Only onTextChanged reports
 * anything, and disposal removes this watcher from the view.
 */
package app.binding

import io.reactivex.rxjava3.android.MainThreadDisposable as ListenerDisposable

import io.reactivex.rxjava3.functions.Consumer

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class TextViewListener(
        val textView: TextView,
        val callback: Consumer<CharSequence>
) : ListenerDisposable(), TextWatcher {

    override fun afterTextChanged(s: Editable) = Unit

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onDispose() {
        textView.removeTextChangedListener(this)
    }

    /**
     * Here s is the view's whole current text, not just the edited range, so start, before and
     * count go unused.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!isDisposed) {
            callback.accept(s)
        }
    }
}
