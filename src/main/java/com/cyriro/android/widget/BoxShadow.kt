/*
 * Sets up the shadow's shape and paint once from styled attributes: the x and y offsets, blur
 * radius, corner radius and color. Each onDraw then rebuilds a rounded path the size of the view,
 * shifts it by the offsets and fills it.
 */
package com.cyriro.android.widget

import P6.resolve

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

import com.cyriro.android.R

import app.di4.ComponentAttrs

/**
 * Draws a rounded, offset shadow behind this view's bounds.
 */
class BoxShadow(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val clipInset = resources.getDimensionPixelSize(R.dimen.shadow_clip_inset)
    private val clipBounds = Rect()
    private val shadowPath = Path()
    private var offsetX = 0F
    private var offsetY = 0F
    private var cornerRadius = 0F
    private var shadowPaint = Paint()

    init {
        // FrameLayout skips onDraw by default; without this call the shadow would never be drawn.
        setWillNotDraw(false)

        val a = context.theme.obtainStyledAttributes(attrs, ComponentAttrs.chipIds, 0, 0)
        try {
            offsetX = a.getDimensionPixelSize(3, 0).toFloat()
            offsetY = a.getDimensionPixelSize(4, 0).toFloat()
            val blurRadius = a.getDimensionPixelSize(0, 0).toFloat()
            cornerRadius = a.getDimensionPixelSize(2, 0).toFloat()
            shadowPaint = Paint().apply {
                style = Paint.Style.FILL
                // When the attribute is absent, the resolved shadow color resource is used.
                color = a.getColor(1, R.color.shadow.resolve(this@BoxShadow))
                // A zero blur radius leaves the mask filter off, which gives a hard-edged shadow.
                if (blurRadius > 0) maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
            }
        } finally {
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()
        clipBounds.apply {
            canvas.getClipBounds(this)
            inset(-clipInset, -clipInset)
        }
        canvas.clipRect(clipBounds)

        // The path starts at the view's own bounds and is then shifted. For example, offsets 4 and
        // 8 move the shadow 4px right and 8px down.
        shadowPath.apply {
            reset()
            addRoundRect(0F, 0F, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, Path.Direction.CW)
            offset(offsetX, offsetY)
        }

        canvas.drawPath(shadowPath, shadowPaint)
        canvas.restore()
    }

}
