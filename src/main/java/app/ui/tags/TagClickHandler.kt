/*
 * Tap handler for link text. It first calls onTagClick for each keyword rectangle recorded by the
 * draw callback that contains the tap. It then opens the URI of a "url" annotation at the tapped
 * character, so a single tap can do both.
 */
package app.ui.tags

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.platform.UriHandler

class LinkTextClickDim(
  private val tagRects: ArrayList<Pair<String, Rect>>,
  private val textLayoutState: MutableState<TextLayoutResult?>,
  private val onTagClick: ((String) -> Unit)?,
  private val annotatedText: AnnotatedString,
  private val uriHandler: UriHandler) : (Offset)->Unit {
  
  override fun invoke(offset: Offset) {
    // Rectangles are checked without stopping at the first match, so overlapping ones can call
    // onTagClick more than once for one tap.
    tagRects.forEach { (tag, rect) ->
      if (rect.contains(offset)) {
        onTagClick?.invoke(tag) 
      }
    }
    textLayoutState.value?.let { layoutResult ->
      val position = layoutResult.getOffsetForPosition(offset)
      // only the first annotation at the tapped position is looked at
      val annotation = annotatedText.getStringAnnotations(start = position, end = position).firstOrNull()
      if (annotation != null && annotation.tag == "url") {
        uriHandler.openUri(annotation.item)
      }
    }
  }
}
