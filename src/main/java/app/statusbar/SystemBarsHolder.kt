/*
 * Holds a view and its window, and builds a WindowInsetsControllerCompat for them only when a
 * window is present.
 */
package app.statusbar

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat as ErrorHandler

class SystemBarsHolder(
    val view: View,
    val window: Window?,
) : SystemBarsStyler {
    val barsController: ErrorHandler? = window?.let { w ->
        ErrorHandler(view, w)
    }
}
