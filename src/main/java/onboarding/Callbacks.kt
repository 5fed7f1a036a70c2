package onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One page of the welcome carousel: its image and the image's description. */
data class Callbacks(@DrawableRes val imageRes: Int, @StringRes val descriptionRes: Int)
