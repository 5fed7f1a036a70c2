package com.cyriro.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import colors.blendWith
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.cyriro.android.R

/**
 * A circular progress indicator framed by an outer filled ring and an inner ring drawn in the
 * indicator color.
 */
class LevelUpGauge(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    private val clipPath = Path()
    private val ringWidth: Float
    private val outerInset: Float
    private val fillPaint: Paint
    private val indicator: CircularProgressIndicator

    init {
        val indicatorColors = intArrayOf(context.getColor(R.color.colorTintCarrot))
        ringWidth = resources.getDimensionPixelSize(R.dimen.level_up_stroke_width).toFloat()
        outerInset = resources.getDimensionPixelSize(R.dimen.level_up_outer_gap).toFloat()
        fillPaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
            color = indicatorColors[0]
        }
        // FrameLayout skips drawing by default; without this the rings would not appear.
        setWillNotDraw(false) // Ensure onDraw is called
        indicator = CircularProgressIndicator(context, null).apply {
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            setIndicatorInset(0)
            setIndicatorColor(*indicatorColors)
            trackColor = context.getColor(R.color.colorCarrot).blendWith(context.getColor(R.color.transparentGray))
            trackThickness = ringWidth.toInt()
        }
        addView(
            indicator,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    var progress: Int
        get() = indicator.progress
        set(value) {
            indicator.progress = value
        }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)

        val cx = measuredWidth / 2f
        val cy = measuredHeight / 2f
        // Radius is from width alone, so the view is expected to be square.
        val radius = measuredWidth / 2f

        // Save the current state of the canvas
        canvas.save()

        // Create a path for the outermost section
        clipPath.reset()
        // Clipping out the inner disc leaves only a band outerInset wide at the edge.
        clipPath.addCircle(cx, cy, radius - outerInset, Path.Direction.CW)
        canvas.clipOutPath(clipPath)

        // Draw the outer circle (fill)
        canvas.drawCircle(cx, cy, radius, fillPaint)

        canvas.restore()

        // Save the current state of the canvas
        canvas.save()

        // Create a path for the innermost section (to be cut out)
        clipPath.reset()
        // The second band runs from radius - ringWidth out to radius - ringWidth + outerInset,
        // hugging the inner side of the track.
        clipPath.addCircle(cx, cy, radius - ringWidth, Path.Direction.CW)
        canvas.clipOutPath(clipPath)

        // Draw the inner ring (fill)
        canvas.drawCircle(cx, cy, radius - ringWidth + outerInset, fillPaint)

        canvas.restore()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Sizes the indicator to the measured width so its track lines up with the drawn rings.
        indicator.indicatorSize = measuredWidth
        // The indicator measures to its indicator size, so it is measured again at the new one;
        // a request for layout made while measuring would leave it at the old size, off centre.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
