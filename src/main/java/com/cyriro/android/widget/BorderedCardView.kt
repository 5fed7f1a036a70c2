/*
 * A Material card with the top-bar background color and a border drawn in the foreground as a
 * rounded ring. The area inside a rounded rectangle inset on every side is clipped out, and the
 * full card outline is then filled with the border paint. Only a band of width inset is left
 * visible. The background tint blends with LIGHTEN in night mode and DARKEN otherwise, and both
 * the tint and the border color can be changed at runtime.
 */
package com.cyriro.android.widget

import androidx.core.content.ContextCompat as ColorResources

import P6.resolve

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.util.AttributeSet

import com.google.android.material.card.MaterialCardView

import com.cyriro.android.R

open class BorderedCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int = R.attr.materialCardViewStyle
) : MaterialCardView(context, attributeSet, defStyleAttr) {

    private val path = Path()
    /**
     * Sets the ring's thickness in pixels, taken from the top_bar_height dimension.
     */
    private val inset = resources.getDimensionPixelSize(R.dimen.top_bar_height)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.top_bar_border)
    }

    init {
        backgroundTintMode = if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            PorterDuff.Mode.LIGHTEN
        } else {
            PorterDuff.Mode.DARKEN
        }
        setCardBackgroundColor(ColorResources.getColor(context, R.color.top_bar_background))
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)

        // Rebuilt on every draw so it follows the current size and corner radius.
        path.reset()
        path.addRoundRect(
            inset.toFloat(), inset.toFloat(),
            (width - inset).toFloat(), (height - inset).toFloat(),
            radius, radius,
            Path.Direction.CW
        )

        canvas.run {
            // save and restore scope the clip so drawing after this method is not clipped.
            save()
            clipOutPath(path)
            drawRoundRect(
                0F, 0F,
                this@BorderedCardView.width.toFloat(), this@BorderedCardView.height.toFloat(),
                radius, radius, borderPaint
            )
            restore()
        }
    }

    fun setBackgroundTint(color: Int) {
        // The resolved value becomes a single-color tint list, and the blend mode chosen in init
        // still applies to it.
        backgroundTintList = ColorStateList.valueOf(color.resolve(this))
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color.resolve(this)
        invalidate()
    }

}
