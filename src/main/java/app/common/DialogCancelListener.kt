package app.common

import android.content.DialogInterface

/** A picker cancelled with back or a tap outside, picked by [kind]: 0 is a date picker's. */
class DialogCancelListener(val kind: Int, val target: Any) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        when (kind) {
            else -> (target as DatePickerController).cancelSubject.onNext(Unit)
        }
    }
}
