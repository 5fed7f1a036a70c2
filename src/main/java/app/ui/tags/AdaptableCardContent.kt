/*
 * Draws an icon followed by a 10 dp gap and a text label in a row. The icon takes the theme's
 * onBackground tint and the label the primary color.
 */
package app.ui.tags

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import app.theme.ThemeLocals

class HomeButtonAtomLambdaDim(private val iconRes: Int, private val label: String) {
  
  @Composable
  fun BoxScope.Content() {
    // Clearing semantics on the row and again on the text gives this content no accessibility
    // description of its own; the icon's description is null as well.
    Row(modifier = Modifier.clearAndSetSemantics { }) {
      Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onBackground
      )
      Spacer(Modifier.width(10.dp))
      
      Text(
        text = label,
        modifier = Modifier.clearAndSetSemantics { },
        color = MaterialTheme.colorScheme.primary,
        style = ThemeLocals.typography.cardLabel
      )
    }
  }
}
