/*
 * Emits the given column content inside its own Column only while the visible flag passed in is
 * true, and emits nothing otherwise.
 */
package app.ui.tags

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class BottomNavItemAdaptableCardDim(
  private val visible: Boolean,
  private val content: @Composable ColumnScope.() -> Unit) {
  
  @Composable
  fun ColumnScope.Content() {
    if (visible) {
      Column {
        content()
      }
    }
  }
}
