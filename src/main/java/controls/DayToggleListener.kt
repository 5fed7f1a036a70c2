package controls

import android.widget.CompoundButton

/**
 * Forwards check changes of a switch to a (button, isChecked) callback.
 */
class DayToggleListener(private val listener: (CompoundButton, Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        listener(buttonView, isChecked)
    }
}
