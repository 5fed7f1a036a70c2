/*
 * Draw callback that paints a rounded background and an underline behind each "keyword" annotation
 * in the laid-out text. It draws nothing until textLayoutState holds a layout result. On each draw
 * it clears and refills the shared tagRects list with each keyword's item and its drawn rectangle,
 * which the click handler in this package reads to match taps.
 */
package app.ui.tags

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp

class LinkTextDim(
  private val textLayoutState: MutableState<TextLayoutResult?>,
  private val tagRects: ArrayList<Pair<String, Rect>>,
  private val annotatedText: AnnotatedString,
  private val backgroundColor: Color,
  private val borderColor: Color) : (DrawScope)->Unit {
  
  override fun invoke(drawScope: DrawScope) {
    textLayoutState.value?.let { layoutResult ->
      tagRects.clear()
      with(drawScope) {
        // The end bound is the text length, so annotations that start at the final character are
        // included.
        annotatedText.getStringAnnotations("keyword", 0, annotatedText.length).forEach { tag ->
          val padding = 2.dp.toPx()
          // Padding pulls both edges 2 dp inward, and the rectangle and underline then reach 4 dp
          // outward. The result is that both extend 2 dp past the keyword's horizontal bounds at
          // each end.
          val left = layoutResult.getHorizontalPosition(tag.start, true) + padding
          val right = layoutResult.getHorizontalPosition(tag.end, true) - padding
          val line = layoutResult.getLineForOffset(tag.start)
          val multiParagraph = layoutResult.multiParagraph
          val top = 12.dp.toPx() + multiParagraph.getLineTop(line)
          val baseline = multiParagraph.getLineBaseline(layoutResult.getLineForOffset(tag.start))
          val underlineY = 9.dp.toPx() + baseline
          val inset = 4.dp.toPx()
          val radius = 4.dp.toPx()
          val topLeft = Offset(left - inset, top)
          // The box runs from 12 dp below the line top to 10 dp below the baseline. The underline
          // sits 9 dp below the baseline, 1 dp above the box's bottom edge.
          val size = Size(inset * 2 + (right - left), 10.dp.toPx() + baseline - top)
          val adjustedRect = Rect(topLeft, size)
          // the bounds are kept so taps can be matched to the keyword
          tagRects.add(tag.item to adjustedRect)
          drawRoundRect(
            color = backgroundColor,
            topLeft = topLeft,
            size = size,
            cornerRadius = CornerRadius(radius, radius)
          )
          drawLine(
            color = borderColor,
            start = Offset(left - 4.dp.toPx(), underlineY),
            end = Offset(4.dp.toPx() + right, underlineY),
            strokeWidth = 1.5.dp.toPx()
          )
        }
      }
    }
  }
}
