/*
 * Declares the app's text styles and its light and dark colour sets, held in static composition
 * locals. Getters return their current values. AppTheme provides the values; without a provider
 * above, readers get the light colours and default text styles.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Text styles the shared composables read through [ThemeLocals.typography]. */
data class ThemeTypography(
  val buttonLabel: TextStyle = AppTypography.buttonLarge,
  val cardLabel: TextStyle = AppTypography.labelMedium,
  val questionText: TextStyle = AppTypography.bodySmall,
  val badgeCount: TextStyle = AppTypography.displayMedium
)

/** The app's composition locals and their current values. */
object ThemeLocals {
  val lightColors = ThemeColorSet(
    badgeBackground = Color(0xFFFFF6E5),
    badgeBorder = Color(0xFFFFCE74),
    badgeText = Color(0xFF1F3545)
  )
  val darkColors = ThemeColorSet(
    badgeBackground = Color(0xFF1F3545),
    badgeBorder = Color(0xFFFFCE74),
    badgeText = Color(0xFFFFFFFF)
  )

  /**
   * A static local: providing a new value recomposes the whole subtree under the provider, not
   * only the readers.
   */
  val localColors = staticCompositionLocalOf { lightColors }
  val localColorSet get() = localColors
  val localTypography = staticCompositionLocalOf { ThemeTypography() }

  /**
   * Callable only during composition; returns the value from the nearest provider above the
   * caller.
   */
  val colors: ThemeColorSet
    @Composable @ReadOnlyComposable get() = localColors.current

  val typography: ThemeTypography
    @Composable @ReadOnlyComposable get() = localTypography.current

  @Composable
  fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) = app.theme.AppTheme(darkTheme, content)
}
