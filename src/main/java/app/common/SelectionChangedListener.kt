package app.common

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** A picker's positive button: the selection goes to [handler]. */
class SelectionChangedListener(val handler: (Any?) -> Unit, val kind: Int) :
    MaterialPickerOnPositiveButtonClickListener<Any?> {
    override fun onPositiveButtonClick(selection: Any?) {
        handler(selection)
    }
}
