/*
 * Draws one of two bottom-navigation pieces, chosen by variant. Variant 0 treats number as a
 * drawable resource and shows it as a primary-tinted icon at the box's center end. Any other
 * variant treats number as a count and shows it in a bordered circular badge. The scope is cast at
 * runtime, so passing the wrong scope type for the variant throws ClassCastException.
 */
package app.ui.tags

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.ThemeLocals

class BottomNavItemAtomLambdaDim(private val number: Int, private val variant: Int) {
  
  // variant 0 is shown in a BoxScope, every other variant in a RowScope
  @Composable
  fun Content(scope: Any) {
    when (variant) {
      0 -> with(scope as BoxScope) {
        Icon(
          painter = painterResource(number),
          contentDescription = null,
          modifier = Modifier.align(Alignment.CenterEnd),
          tint = MaterialTheme.colorScheme.primary
        )
      }
      else -> with(scope as RowScope) {
        // A count of zero or below shows no badge at all.
        if (number > 0) {
          Layout(
            content = {
              Text(
                text = number.toString(),
                modifier = Modifier.padding(start = 7.dp, end = 7.dp, bottom = 2.dp),
                color = ThemeLocals.colors.badgeText,
                style = ThemeLocals.typography.badgeCount
              )
            },
            modifier = Modifier
              .padding(end = 12.dp)
              .align(Alignment.CenterVertically)
              .semantics(mergeDescendants = false) {
                // The badge announces only the bare count, for example "3".
                contentDescription = number.toString()
              }
              .border(1.dp, ThemeLocals.colors.badgeBorder, CircleShape)
              .background(ThemeLocals.colors.badgeBackground, CircleShape)
          ) { measurables, constraints ->
            // keeps the badge at least as wide as it is tall
            val placeable = measurables.first().measure(constraints)
            // Text measuring 14 by 20 px gives a 20 by 20 square with the text placed at x 3, y 0.
            // Text measuring 30 by 20 px gives a 30 by 30 square with the text at x 0, y 5.
            val side = maxOf(placeable.width, placeable.height)
            layout(side, side) {
              placeable.place((side - placeable.width) / 2, (side - placeable.height) / 2)
            }
          }
        }
      }
    }
  }
}
