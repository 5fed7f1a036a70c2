/*
 * Text span that applies a Compose DrawStyle to the TextPaint of the text it covers, each time
 * that text's draw state is updated. Fill switches the paint to filled glyphs. Stroke switches it
 * to outlined glyphs and copies the width, miter limit, join, cap and path effect onto the Android
 * paint.
 */
package app.ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.drawscope.Fill as FILL
import androidx.compose.ui.graphics.drawscope.DrawStyle as PaintStyle
import androidx.compose.ui.graphics.drawscope.Stroke as StrokeStyle
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect

internal class PaintStyleSpan(val style: PaintStyle) : CharacterStyle(), UpdateAppearance {
  override fun updateDrawState(paint: TextPaint?) {
    // A null paint leaves nothing to update, so the method returns without effect.
    paint ?: return
    when (style) {
      // Only the paint style changes here, so stroke width, join and cap keep whatever values the
      // paint already had.
      FILL -> paint.style = Paint.Style.FILL
      is StrokeStyle -> {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = style.width
        paint.strokeMiter = style.miter
        // Round and Bevel map directly, and every other join falls back to MITER. Cap works the
        // same way below, with any value other than Round or Square becoming BUTT.
        paint.strokeJoin = when (style.join) {
          StrokeJoin.Round -> Paint.Join.ROUND
          StrokeJoin.Bevel -> Paint.Join.BEVEL
          else -> Paint.Join.MITER
        }
        paint.strokeCap = when (style.cap) {
          StrokeCap.Round -> Paint.Cap.ROUND
          StrokeCap.Square -> Paint.Cap.SQUARE
          else -> Paint.Cap.BUTT
        }
        // A stroke without a path effect sets pathEffect to null, which clears any effect already
        // on the paint, such as a dash pattern.
        paint.pathEffect = style.pathEffect?.asAndroidPathEffect()
      }
    }
  }
}
