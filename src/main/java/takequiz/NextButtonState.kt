/*
 * Describes the next button: drawable and tint color resource IDs, plus enabled and invisible
 * flags.
 */
package takequiz

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class NextButtonState(
    @DrawableRes val iconRes: Int,
    @ColorRes val iconTintColorRes: Int,
    val isEnabled: Boolean,
    val isInvisible: Boolean
)
