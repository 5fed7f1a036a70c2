package app.statusbar

import app.graphics.ColorDefaults
import androidx.compose.ui.graphics.Color as ColorValue2

interface SystemBarsStyler {

    companion object {
        /**
         * Sets the status bar color. With [transparentContent] the color is passed through
         * [SystemBarsHelper.lightContentTransform] unless the bars controller already reports that state.
         */
        fun applyStatusBarColor(styler: SystemBarsStyler, color: Long, transparentContent: Boolean) {
            val lightContentColor = SystemBarsHelper.lightContentTransform
            // Any styler that is not a SystemBarsHolder throws ClassCastException here.
            val holder = styler as SystemBarsHolder
            val barsController = holder.barsController
            // Runs before the window check, so the controller is updated even when there is no
            // window to color.
            barsController?.setActive(transparentContent)
            val window = holder.window ?: return
            val targetColor = when {
                // The color is kept as given when content is not transparent or the controller's
                // D() reports true.
                !transparentContent || (barsController != null &&
                    (barsController.impl as android.support.v4.media.session.b_2).D()) -> color
                else -> lightContentColor(ColorValue2(color)).value
            }
            window.statusBarColor = ColorDefaults.toArgb(targetColor)
        }
    }
}
