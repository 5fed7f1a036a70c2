package app.common

import android.content.DialogInterface

/** A picker gone from the screen, picked by [kind]: 0 is a date picker's. */
class DialogDismissListener(val kind: Int, val target: Any) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            else -> (target as DatePickerController).dismissSubject.onNext(Unit)
        }
    }
}
