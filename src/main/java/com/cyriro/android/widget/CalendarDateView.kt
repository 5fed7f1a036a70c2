/*
 * A calendar day cell: a text view that paints a marker behind its text based on type, optionally
 * over a scribble drawable, and then lets the text draw on top. An outlined circle marks today and
 * a filled circle marks a selection. Range cells add a horizontal line toward their neighbours.
 * Both paints take the background tint's default color, and setBackgroundTintList keeps them in
 * sync. Changing type or showExamDateScribble triggers a redraw.
 */
package com.cyriro.android.widget

import P6.resolve

import Ka.DayMarker

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView as h0

import com.cyriro.android.R

class CalendarDateView(context: Context, attrs: AttributeSet?) : h0(context, attrs, 0) {

    private val circleInset: Int
    private val fillPaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        // Falls back to 0, a fully transparent color, when no tint list is set.
        color = backgroundTintList?.defaultColor ?: 0
    }
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(2131165281).toFloat()
        color = backgroundTintList?.defaultColor ?: 0
    }
    private val strokeWidth: Float
    private val strokeInset: Float
    private val scribble: Drawable?

    var type: DayMarker = DayMarker.EMPTY
        set(value) {
            field = value
            invalidate()
        }

    var showExamDateScribble: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    init {
        strokeWidth = resources.getDimensionPixelSize(R.dimen.calendar_dialog_day_stroke_width).toFloat()
        // Half the stroke width, so a circle stroked at radius centerY - strokeInset stays inside
        // the view.
        strokeInset = strokeWidth / 2
        scribble = resources.getDrawable(R.drawable.calendar_exam_scribble, context.theme)
                ?.apply { setTint(R.color.theme_primary.resolve(this@CalendarDateView)) }
        circleInset = resources.getDimensionPixelSize(R.dimen.calendar_dialog_day_circle_inset)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        // Keeps both paints matched to the new tint; a null tint makes them transparent.
        fillPaint.color = tint?.defaultColor ?: 0
        strokePaint.color = tint?.defaultColor ?: 0
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Fits the scribble to a centered square with sides equal to the height. For example, a
        // 100x60 cell gives inset 20 and horizontal bounds 20 to 80. When height exceeds width,
        // the inset is negative and the drawable extends past the sides.
        val inset = ((width - height) / 2F).toInt()
        scribble?.setBounds(inset, 0, width - inset, height)
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2F
        val centerX = width / 2F

        // Drawn first so the marker and the text paint over it.
        if (showExamDateScribble) scribble?.draw(canvas)

        when (type) {
            DayMarker.EMPTY -> canvas.drawColor(0)
            DayMarker.TODAY -> {
                // fillPaint is shared with the filled branches, so each branch sets its style
                // before drawing.
                fillPaint.run {
                    style = Paint.Style.STROKE
                    strokeWidth = this@CalendarDateView.strokeWidth
                }
                canvas.drawCircle(centerX, centerY, centerY - strokeInset, fillPaint)
            }
            DayMarker.SELECTED -> {
                fillPaint.style = Paint.Style.FILL
                // Filled circles use half the height minus circleInset as their radius.
                canvas.drawCircle(centerX, centerY, centerY - circleInset, fillPaint)
            }
            DayMarker.SELECTED_RANGE_START -> {
                fillPaint.style = Paint.Style.FILL
                canvas.drawCircle(centerX, centerY, centerY - circleInset, fillPaint)
                // Range start runs its line from the center to the right edge, range end from the
                // left edge to the center, and inner cells across the full width. Adjacent cells
                // therefore join into one continuous band.
                canvas.drawLine(centerX, centerY, width.toFloat(), centerY, strokePaint)
            }
            DayMarker.SELECTED_RANGE_END -> {
                fillPaint.style = Paint.Style.FILL
                canvas.drawCircle(centerX, centerY, centerY - circleInset, fillPaint)
                canvas.drawLine(0F, centerY, centerX, centerY, strokePaint)
            }
            DayMarker.SELECTED_RANGE_INNER -> {
                fillPaint.style = Paint.Style.FILL
                canvas.drawCircle(centerX, centerY, centerY - circleInset, fillPaint)
                canvas.drawLine(0F, centerY, width.toFloat(), centerY, strokePaint)
            }
        }
        // Called last so the day's text draws over the marker.
        super.onDraw(canvas)
    }

}
