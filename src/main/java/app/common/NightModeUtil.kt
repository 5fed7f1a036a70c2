/*
 * Maps the user's display mode to an AppCompat default night mode and applies it to the whole app.
 */
package app.common

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import app.model.DisplayMode

object NightModeUtil {
    @JvmStatic
    fun setDefaultNightMode(displayPreference: DisplayMode) {
        val nm: Int
        // The when covers every DisplayMode value, so nm is assigned exactly once before it is
        // used.
        when (displayPreference) {
            DisplayMode.MATCH_SYSTEM -> {
                // Following the system setting needs Android 10; older versions follow battery saver.
                nm = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                } else {
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
            }

            DisplayMode.LIGHT -> {
                nm = AppCompatDelegate.MODE_NIGHT_NO
            }

            DisplayMode.DARK -> {
                nm = AppCompatDelegate.MODE_NIGHT_YES
            }
        }
        // This sets the mode for the whole process and recreates started activities whenever the
        // mode changes.
        AppCompatDelegate.setDefaultNightMode(nm)
    }
}
