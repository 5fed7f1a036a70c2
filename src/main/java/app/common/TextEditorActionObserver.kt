/*
 * Feeds a TextView's editor actions to an RxJava observer as Unit until disposed; disposing
 * removes the listener on the main thread.
 */
package app.common

import android.view.KeyEvent
import android.widget.TextView
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

class TextEditorActionObserver(private val textView: TextView, private val observer: Observer<in Unit>) :
    MainThreadDisposable(), TextView.OnEditorActionListener {

    override fun onDispose() {
        textView.setOnEditorActionListener(null)
    }

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        try {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        } catch (e: Exception) {
            observer.onError(e)
            dispose()
        }
        // Returning false leaves the action unconsumed, so the view's default handling still runs.
        return false
    }
}
