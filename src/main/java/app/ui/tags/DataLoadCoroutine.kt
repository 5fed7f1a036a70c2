/*
 * Turns a horizontal drag into a swipe callback. Drag deltas accumulate in the shared dragOffset
 * state, and the offset is reset to zero when the drag ends or is cancelled, so the next drag
 * starts from nothing.
 */
package app.ui.tags

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class DataLoadCoroutineDim(
  private val onSwipeLeft: () -> Unit,
  private val onSwipeRight: () -> Unit,
  private val dragOffset: MutableState<Float>) : suspend (PointerInputScope) -> Unit {
  
  override suspend fun invoke(scope: PointerInputScope) {
    scope.detectHorizontalDragGestures(
      onDragStart = { },
      onDragEnd = {
        // the direction of the accumulated drag picks the callback
        if (dragOffset.value < 0f) {
          // Deltas of -30 and then +10 total -20, so this runs; a total of exactly 0 calls neither
          // callback.
          onSwipeLeft()
        } else if (dragOffset.value > 0f) {
          onSwipeRight()
        }
        dragOffset.value = 0f
      },
      onDragCancel = {
        dragOffset.value = 0f
      },
      onHorizontalDrag = { _, dragAmount ->
        dragOffset.value += dragAmount
      }
    )
  }
}
