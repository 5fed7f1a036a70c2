/*
 * Fills a row with one of two button contents picked by variant. Variant 0 shows a search icon and
 * search label in a nested Row, and any other variant shows only a profile icon. Both icons are
 * tinted with the given color.
 */
package app.ui.tags

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeLocals
import com.cyriro.android.R

class TextButtonContentLambdaDim(
  private val color: Color,
  private val variant: Int) {

  @Composable
  fun RowScope.Content() {
    when (variant) {
      0 -> {
        Row {
          Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            tint = color,
          )
          Text(
            text = stringResource(R.string.search),
            modifier = Modifier
              .align(Alignment.CenterVertically)
              .offset(x = (-15).dp),
            style = ThemeLocals.typography.buttonLabel
          )
        }
      }
      else -> {
        // With no label beside it, this icon carries the profile string as its accessibility
        // description.
        Icon(
          painter = painterResource(R.drawable.ic_person),
          contentDescription = stringResource(R.string.profile),
          tint = color,
        )
      }
    }
  }
}
