/*
 * Paints a rounded box behind each character matched by the matcher regex, then lets the normal
 * text view draw the text on top. Each box spans its character's full line height and is widened
 * on both sides by a gap. The canvas is clipped after each box so overlapping neighbours do not
 * paint the shared area twice.
 */
package com.cyriro.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView as h0
import com.cyriro.android.R
import viewutils.ViewFinder

class HighlightingTextView(
    context: Context,
    attrs: AttributeSet?
) : h0(context, attrs, 0) {

    companion object {
        const val NO_VALUE = 0
    }

    private val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.span_padding_gap).toFloat()
    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.span_padding_corner_radius).toFloat()
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ViewFinder.getColor(R.color.span_padding_background, this@HighlightingTextView)
    }
    private val highlightPath = Path()
    /**
     * With the default empty pattern every match is empty, so no range has offsets and nothing is
     * highlighted.
     */
    var matcher = Regex("")

    override fun onDraw(canvas: Canvas) {
        // save and restore keep the clip-outs limited to the highlight pass, so super.onDraw draws
        // the text without them.
        canvas.save()

        // Highlight every character offset covered by a match
        matcher.findAll(text)
            .map { it.range }
            .flatMap { it.asSequence() }
            .forEach { offset ->
                val width = paint.measureText(text, offset, offset + 1)
                val line = layout.getLineForOffset(offset)
                // getPrimaryHorizontal gives the character's x within the layout; adding
                // paddingLeft turns it into view coordinates, and subtracting the gap widens the
                // box to the left.
                val left = layout.getPrimaryHorizontal(offset) + paddingLeft - horizontalPadding
                val top = layout.getLineTop(line) + paddingTop.toFloat()
                val right = left + width + (2 * horizontalPadding) // Pad the highlight on both sides
                val bottom = layout.getLineBottom(line) + paddingTop.toFloat()

                highlightPath.reset()
                highlightPath.addRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, Path.Direction.CW)
                canvas.drawPath(highlightPath, highlightPaint)
                // Clipping out each drawn box stops later boxes from painting over the area they
                // share with it.
                canvas.clipOutPath(highlightPath)
            }

        canvas.restore()

        super.onDraw(canvas)
    }
}
