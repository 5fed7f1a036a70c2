/*
 * Finds the window that hosts the current composition's view and wraps the view and window in a
 * remembered SystemBarsHolder. The companion also supplies the scrim color and the transform used
 * for transparent status bar content.
 */
package app.statusbar

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.graphics.colorspace.ColorSpaces as ColorSpaceDefaults
import androidx.compose.ui.window.DialogWindowProvider
import app.graphics.ColorDefaults
import androidx.compose.ui.graphics.Color as ColorValue2

abstract class SystemBarsHelper {

    companion object {
        /**
         * Black at alpha 0.3, kept as a Long color value.
         */
        val scrimColor: Long = ColorDefaults.color(0f, 0f, 0f, 0.3f, ColorSpaceDefaults.standard)
        val lightContentTransform: (ColorValue2) -> ColorValue2 = ScrimBlendFunction

        @Composable
        fun rememberSystemBarsHolder(): SystemBarsHolder {
            val view = LocalView.current
            // A dialog provides its own window; otherwise use the window of the hosting activity.
            val window = (view.parent as? DialogWindowProvider)?.window ?: run {
                val view = LocalView.current
                // Walks the ContextWrapper chain from the view's context to the first Activity; if
                // there is none, window stays null.
                generateSequence(view.context) {
                    (it as? ContextWrapper)?.baseContext
                }
                    .filterIsInstance<Activity>()
                    .firstOrNull()
                    ?.window
            }
            // Keyed on view and window, so a new holder is built only when either of them changes.
            return remember(view, window) {
                SystemBarsHolder(view, window)
            }
        }
    }
}
