/*
 * Forwards RadioGroup selection changes to a Consumer until disposed, skipping any id equal to the
 * last one delivered, and disposal clears the group's listener.
 */
package app.binding

import io.reactivex.rxjava3.android.MainThreadDisposable as ListenerDisposable

import io.reactivex.rxjava3.functions.Consumer

import android.widget.RadioGroup

class RadioGroupListener(
        val group: RadioGroup,
        val callback: Consumer<Int>
) : ListenerDisposable(), RadioGroup.OnCheckedChangeListener {
    /**
     * This is the last id delivered. Starting at -1 means a first event carrying -1 is dropped,
     * and the same id is never forwarded twice in a row.
     */
    var checkedId = -1

    override fun onDispose() {
        group.setOnCheckedChangeListener(null)
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        if (!isDisposed && checkedId != this.checkedId) {
            this.checkedId = checkedId
            callback.accept(checkedId)
        }
    }
}
