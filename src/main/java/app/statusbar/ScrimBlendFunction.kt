/*
 * Serves as the single function object behind SystemBarsHelper.lightContentTransform, unpacking
 * the Compose color's Long value and wrapping the composited result back into a color.
 */
package app.statusbar

import app.graphics.ColorDefaults
import androidx.compose.ui.graphics.Color as ColorValue2

/** Blends [SystemBarsHelper.scrimColor] over the given color. */
object ScrimBlendFunction : (ColorValue2) -> ColorValue2 {
    override fun invoke(color: ColorValue2): ColorValue2 {
        val n = ColorDefaults.composite(SystemBarsHelper.scrimColor, color.value)
        return ColorValue2(n)
    }
}
