/*
 * Wraps content in the app's theme. The app's own colour set and text styles are provided as
 * composition locals, and inside them Material's colour scheme and type scale are applied.
 * darkTheme picks both the local colour set and the Material scheme.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/** The app's Compose theme: Material colours and [AppTypography], plus the app's own locals. */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
  CompositionLocalProvider(
    ThemeLocals.localColors provides if (darkTheme) ThemeLocals.darkColors else ThemeLocals.lightColors,
    ThemeLocals.localTypography provides ThemeTypography()
  ) {
    MaterialTheme(
      colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(),
      typography = AppTypography.textStyles,
      content = content
    )
  }
}
