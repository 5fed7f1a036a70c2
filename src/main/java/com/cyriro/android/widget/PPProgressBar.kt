/*
 * Draws a horizontal bar from rounded rectangles. First comes a full-width track, then an
 * indicator whose width is the progress percentage of the view width, then a border stroke around
 * that indicator. Changing progress or either indicator color invalidates the view, so onDraw
 * repaints with the new values.
 */
package com.cyriro.android.widget

import viewutils.ViewFinder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import com.cyriro.android.R
import app.di4.ComponentAttrs

class PPProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * Read as a percentage of the width and not clamped, so callers keep it within 0..100.
     */
    var progress: Int = 0
        set(value) {
            field = value

            invalidate()
        }

    val cornerRadius = resources.getDimensionPixelSize(R.dimen.progress_view_corner_radius).toFloat()
    val trackPaint = Paint()
    val indicatorPaint = Paint()
    val borderPaint = Paint()

    init {
        val borderWidth = resources.getDimensionPixelSize(R.dimen.progress_view_border_width).toFloat()

        trackPaint.apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
            color = ViewFinder.colorOf(R.color.sub_third, this@PPProgressBar)
        }

        indicatorPaint.apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
            color = Color.BLACK
        }

        borderPaint.apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
            // Transparent until setIndicatorBorderColor is called, so by default no border shows.
            color = Color.TRANSPARENT
        }

        val array = context.theme.obtainStyledAttributes(attrs, ComponentAttrs.PPProgressBar, 0, 0)
        try {
            // Attribute 0 sets the indicator color, black when absent.
            indicatorPaint.color = array.getColor(0, Color.BLACK)
        } finally {
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()
        // Example: progress 40 on a 300 px wide view gives 0.4 × 300 = 120 px of indicator.
        val progressWidth = progress / 100f * width

        canvas.drawRoundRect(0f, 0f, width, height, cornerRadius, cornerRadius, trackPaint)
        canvas.drawRoundRect(0f, 0f, progressWidth, height, cornerRadius, cornerRadius, indicatorPaint)
        // The stroke is centered on the indicator's edges, so half the border width falls outside
        // its fill.
        canvas.drawRoundRect(0f, 0f, progressWidth, height, cornerRadius, cornerRadius, borderPaint)
    }

    fun setIndicatorBorderColor(@ColorRes color: Int) {
        borderPaint.color = ViewFinder.colorOf(color, this)
        invalidate()
    }

    fun setIndicatorColor(@ColorRes color: Int) {
        indicatorPaint.color = ViewFinder.colorOf(color, this)
        invalidate()
    }
}
