/*
 * Draws a row of vertical bars, one per entry in percentages, each rising from the bottom of the
 * padded content area. onMeasure caches that content box, and onDraw sizes, spaces and centers the
 * bars inside it, with limits taken from dimension resources. Each bar is a plain rectangle topped
 * by a rounded rectangle, so only its top corners look rounded. Setting percentages triggers a
 * redraw, and the fill color comes from the first styled attribute, with white as the default.
 */
package com.cyriro.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.cyriro.android.R

import app.di4.ComponentAttrs

import kotlin.math.max
import kotlin.math.min

class BarChartView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * Values are fractions of the content height, so 1.0 fills it; anything below 0.01 is drawn at
     * 0.01 so the bar stays visible.
     */
    var percentages: List<Float> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.FILL
    }
    private val minBarWidth: Float
    private val maxBarWidth: Float
    private val maxGap: Float
    private val cornerRadius: Float
    private val barOffset: Float

    private var contentLeft: Float = 0F
    private var contentRight: Float = 0F
    private var contentTop: Float = 0F
    private var contentBottom: Float = 0F
    private var contentWidth: Float = 0F
    private var contentHeight: Float = 0F

    init {
        val resources = resources
        minBarWidth = resources.getDimensionPixelSize(R.dimen.bar_chart_view_min_bar_width).toFloat()
        maxBarWidth = resources.getDimensionPixelSize(R.dimen.bar_chart_view_max_bar_width).toFloat()
        maxGap = resources.getDimensionPixelSize(R.dimen.bar_chart_view_max_bar_gap).toFloat()
        cornerRadius = resources.getDimensionPixelSize(R.dimen.bar_chart_view_bar_corner_radius).toFloat()
        barOffset = resources.getDimensionPixelSize(R.dimen.bar_chart_view_bar_corner_radius_overlap).toFloat()

        val a = context.theme.obtainStyledAttributes(
            attrs,
            ComponentAttrs.badgeIds,
            0,
            0
        )
        try {
            paint.color = a.getColor(0, Color.WHITE)
        } finally {
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        contentLeft = paddingLeft.toFloat()
        contentRight = (measuredWidth - paddingRight).toFloat()
        contentTop = paddingTop.toFloat()
        contentBottom = (measuredHeight - paddingBottom).toFloat()
        contentWidth = contentRight - contentLeft
        contentHeight = contentBottom - contentTop
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (percentages.isEmpty()) return

        // Half the content width is shared among the bars and then clamped between the min and max
        // widths. For example, 400px and 4 bars give 50px before clamping.
        val barWidth = min(max(contentWidth / 2 / percentages.size, minBarWidth), maxBarWidth)
        // The corner radius is capped at half the bar width so the rounded top never overhangs the
        // bar.
        val barHeightOffset = min(cornerRadius, barWidth / 2)
        val doubleCornerRadius = barHeightOffset * 2

        val numberOfBars = percentages.size
        val spacing = if (numberOfBars <= 1) {
            0F
        } else {
            // The width left after the bars is split among the gaps and capped at maxGap. For
            // example, 400px with 4 bars of 50px gives (400-200)/3, about 66.7px, before the cap.
            // A single bar gets no gap.
            min((contentWidth - barWidth * numberOfBars) / (numberOfBars - 1), maxGap)
        }
        val totalWidthOfBars = (barWidth + spacing) * numberOfBars - spacing

        // Centers the group, so when the gap was capped the leftover width is split evenly on both
        // sides.
        val offsetLeft = (contentWidth - totalWidthOfBars) / 2 + contentLeft

        percentages.take(numberOfBars).forEachIndexed { i, percentage ->
            val displayPercentage = max(percentage, 0.01F)
            val left = i * (barWidth + spacing) + offsetLeft
            val right = left + barWidth
            val bottom = contentBottom
            val top = contentBottom - contentHeight * displayPercentage

            // The body starts barHeightOffset below the top so the rounded cap covers the join.
            val squareRect = RectF(
                left,
                top + barHeightOffset,
                right,
                bottom
            )

            // The cap reaches barOffset above top and twice the corner radius below it,
            // overlapping the body so no seam shows between them.
            val rectWithRoundedCorners = RectF(
                left,
                top - barOffset,
                right,
                top + doubleCornerRadius
            )

            canvas.drawRect(squareRect, paint)
            canvas.drawRoundRect(rectWithRoundedCorners, barHeightOffset, barHeightOffset, paint)
        }
    }

}
