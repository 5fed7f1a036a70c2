package colors

import androidx.core.graphics.ColorUtils

/**
 * Lays [other] over this colour, so a translucent overlay tints it.
 */
fun Int.blendWith(other: Int): Int = ColorUtils.compositeColors(other, this)
