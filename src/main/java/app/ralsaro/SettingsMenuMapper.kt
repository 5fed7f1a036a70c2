/*
 * Packs small Rx mappers into one class selected by kind: test, whatever the kind, keeps only
 * clicks on the dismiss menu item, and apply maps a menu item to Unit (1), Unit to NoPermissionRow
 * (2), a save state to SetSaveRemindersState (3), and a TapEvent to SetTapEvent for any other
 * kind.
 */
package app.ralsaro

import android.view.MenuItem
import com.cyriro.android.R
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class SettingsMenuMapper(val kind: Int) : Function<Any, Any>, Predicate<Any> {
    override fun test(item: Any) = (item as MenuItem).itemId == R.id.dismiss
    /**
     * Input of the wrong type for the kind throws ClassCastException.
     */
    override fun apply(event: Any): Any = when (kind) {
        1 -> {
            event as MenuItem
            Unit
        }
        2 -> {
            event as Unit
            NoPermissionRow
        }
        3 -> SetSaveRemindersState(event as SaveRemindersState)
        else -> SetTapEvent(event as TapEvent)
    }

    companion object {
        @JvmField
        val defaultMapper = SettingsMenuMapper(0)
        @JvmField
        val menuItemMapper = SettingsMenuMapper(1)
        @JvmField
        val toolbarItemMapper = SettingsMenuMapper(2)
        @JvmField
        val timePickerMapper = SettingsMenuMapper(3)
        @JvmField
        val eventMapper = SettingsMenuMapper(4)
    }
}
