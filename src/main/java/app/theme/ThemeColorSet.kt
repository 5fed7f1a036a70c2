package app.theme

import androidx.compose.ui.graphics.Color

/** The app's own colours that the Material colour scheme has no slot for. */
data class ThemeColorSet(
  val badgeBackground: Color,
  val badgeBorder: Color,
  val badgeText: Color
)
