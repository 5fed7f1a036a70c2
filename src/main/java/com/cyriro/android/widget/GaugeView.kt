/*
 * Draws a half-circle gauge: a track arc over the top half, a progress arc sweeping clockwise from
 * the left end, and a dot placed on the same arc. Two separate values drive the drawing:
 * displayedFraction for the progress arc and displayedPercentage for the dot. animateProgress and
 * setDotPercentage each animate one of them over one second, and their update listeners invalidate
 * the view so onDraw reads the new values. The arc's bounding oval is about twice the view's
 * height, so only its upper half falls inside the view.
 */
package com.cyriro.android.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import app.di4.ComponentAttrs
import com.cyriro.android.R
import viewutils.ViewFinder

class GaugeView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    companion object {
        const val NO_VALUE = 0
    }

    /**
     * Half the stroke width, so the stroke's outer edge lands on the padding edge instead of being
     * cut off.
     */
    private val arcInset: Float
    /**
     * With zero padding, the oval's centre sits half a stroke above the bottom edge, so the round
     * caps at the arc ends just reach it.
     */
    private val arcBottomInset: Float
    private val dotRadius: Float
    private val trackPaint: Paint
    private val progressPaint: Paint
    private val dotPaint: Paint
    private val dotOutlinePaint: Paint
    private val arcPath: Path = Path()
    /**
     * onDraw calls setPath again after each rebuild of arcPath, because a PathMeasure works from
     * the path as it was when set.
     */
    private val arcMeasure = PathMeasure(arcPath, false)
    private val dotPosition = floatArrayOf(0F, 0F)
    /**
     * Targets hold the last requested end values and are used to skip repeated requests; displayed
     * values are what onDraw paints and change while an animation runs.
     */
    private var targetFraction = 0f
    private var displayedFraction = 0f
    private var targetPercentage = 0f
    private var displayedPercentage = 0f
    private var fractionAnimator: ValueAnimator? = null
    private var percentageAnimator: ValueAnimator? = null

    init {
        val strokeWidth = resources.getDimensionPixelSize(R.dimen.gauge_width).toFloat()
        arcInset = strokeWidth / 2F
        arcBottomInset = strokeWidth * 1.5F
        dotRadius = resources.getDimensionPixelSize(R.dimen.gauge_dot).toFloat() / 2F
        val dotOutlineWidth = resources.getDimensionPixelSize(R.dimen.gauge_dot_outline).toFloat()
        trackPaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            this.strokeWidth = strokeWidth
        }
        progressPaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            this.strokeWidth = strokeWidth
        }
        dotPaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
        }
        dotOutlinePaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            this.strokeWidth = dotOutlineWidth
        }

        context.theme.obtainStyledAttributes(
            attrs,
            ComponentAttrs.avatarIds,
            0, 0
        ).apply {
            try {
                val trackColor: Int = getColor(2, Color.GRAY)
                trackPaint.color = trackColor
                val progressColor: Int = getColor(0, Color.RED)
                progressPaint.color = progressColor
                val dotColor: Int = getColor(1, Color.BLUE)
                dotPaint.color = dotColor
            } finally {
                recycle()
            }
        }
    }

    fun animateProgress(
        @ColorRes startColorResId: Int,
        fractionCompleted: Float,
        @ColorRes endColorResId: Int,
    ) {
        val startColor = ViewFinder.getColor(startColorResId, this)
        val endColor = ViewFinder.getColor(endColorResId, this)
        // Positions count clockwise from 3 o'clock, so 0.5 is the arc's left end. With
        // fractionCompleted 0.6 the colours run from startColor at 0.5 to endColor at 0.8, which
        // spans 108 degrees, the sweep of the finished arc. The gradient is centred on the bottom
        // middle, near the arc's centre.
        progressPaint.shader = SweepGradient(
            /* cx = */ width / 2F,
            /* cy = */ height.toFloat(),
            /* colors = */
            intArrayOf(startColor, endColor),
            /* positions = */
            floatArrayOf(0.5f, 0.5f + (fractionCompleted * 0.5f))
        )
        // The shader is replaced before this check, so new colours still apply when the fraction
        // is unchanged and no animation starts.
        if (targetFraction == fractionCompleted) {
            return
        }
        fractionAnimator?.cancel()
        // Starting from displayedFraction after cancelling lets a new request continue from where
        // the arc is now, instead of jumping.
        fractionAnimator = ValueAnimator.ofFloat(displayedFraction, fractionCompleted).apply {
            duration = 1_000L
            // The target is recorded when the animator is built, not when it ends, so repeating
            // the same value mid-animation returns early.
            targetFraction = fractionCompleted
            addUpdateListener { animation ->
                displayedFraction = animation.animatedValue as Float
                invalidate() // Trigger a redraw
            }
            start()
        }
    }

    fun setDotIsVisible(isVisible: Boolean) {
        // Hides the dot by making both of its paints fully transparent; its position is still
        // computed on every frame.
        val alpha = if (isVisible) 255 else 0
        dotPaint.alpha = alpha
        dotOutlinePaint.alpha = alpha
        invalidate()
    }

    fun setDotPercentage(percentage: Float) {
        if (targetPercentage == percentage) {
            return
        }
        percentageAnimator?.cancel()
        percentageAnimator = ValueAnimator.ofFloat(displayedPercentage, percentage).apply {
            duration = 1_000L
            targetPercentage = percentage
            addUpdateListener { animation ->
                displayedPercentage = animation.animatedValue as Float
                invalidate() // Trigger a redraw
            }
            start()
        }
    }

    override fun onDraw(
        canvas: Canvas,
    ) {
        super.onDraw(canvas)
        // The track, the progress arc and the dot all use this one oval so they stay concentric,
        // and arcPath is reused for each so onDraw allocates nothing.
        val left = arcInset + paddingLeft
        val right = width - arcInset - paddingRight
        val top = arcInset + paddingTop
        // For example, a 100px height, an 8px stroke and no padding give top 4 and bottom 188,
        // which puts the oval's centre at y 96.
        val bottom = 2 * height - arcBottomInset - paddingBottom
        arcPath.reset()
        // Starting at 180 degrees means the left end; a positive sweep runs clockwise over the
        // top, and 180 degrees reaches the right end.
        arcPath.arcTo(
            /* left = */ left,
            /* top = */ top,
            /* right = */ right,
            /* bottom = */ bottom,
            /* startAngle = */ 180f,
            /* sweepAngle = */ 180f,
            /* forceMoveTo = */ true,
        )
        canvas.drawPath(arcPath, trackPaint)
        // A displayedFraction of 0.25 gives a 45 degree sweep, a quarter of the way along the
        // track.
        val sweepAngle: Float = 180f * displayedFraction
        arcPath.reset()
        arcPath.arcTo(
            /* left = */ left,
            /* top = */ top,
            /* right = */ right,
            /* bottom = */ bottom,
            /* startAngle = */ 180f,
            /* sweepAngle = */ sweepAngle,
            /* forceMoveTo = */ true,
        )
        canvas.drawPath(arcPath, progressPaint)

        // The dot value is scaled like the fraction: 0.5 puts the dot at the top centre and 1 puts
        // it at the right end.
        val dotSweepAngle: Float = 180f * displayedPercentage
        arcPath.reset()
        arcPath.arcTo(
            /* left = */ left,
            /* top = */ top,
            /* right = */ right,
            /* bottom = */ bottom,
            /* startAngle = */ 180f,
            /* sweepAngle = */ dotSweepAngle,
            /* forceMoveTo = */ true,
        )
        arcMeasure.setPath(arcPath, false)
        // Measuring at the full length returns the end point of the dot's arc, which is where the
        // dot is drawn.
        arcMeasure.getPosTan(arcMeasure.length, dotPosition, null)
        val dotX = dotPosition.first()
        val dotY = dotPosition.last()
        // Returns before drawing when either coordinate is zero, which includes the array's
        // starting value of 0, 0.
        if (dotX == 0F || dotY == 0F) {
            return
        }
        // The outline stroke is centred on the same radius as the fill, so it straddles the fill's
        // edge.
        canvas.drawCircle(dotX, dotY, dotRadius, dotPaint)
        canvas.drawCircle(dotX, dotY, dotRadius, dotOutlinePaint)
    }
}
