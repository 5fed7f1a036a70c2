/*
 * Renders one button label using the button label typography and the overflow handling chosen by
 * the caller.
 */
package app.ui.tags

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import app.theme.ThemeLocals

class ButtonContentLambdaDim(
  private val textColor: Color?,
  private val label: String,
  private val overflow: TextOverflow) {
  
  @Composable
  fun RowScope.Content() {
    // A null textColor falls back to the theme's onPrimary color; any non-null color is used as
    // given.
    Text(
      text = label,
      color = textColor ?: MaterialTheme.colorScheme.onPrimary,
      overflow = overflow,
      style = ThemeLocals.typography.buttonLabel
    )
  }
}
