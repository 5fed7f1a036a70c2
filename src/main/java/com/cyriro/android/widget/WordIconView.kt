package com.cyriro.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An icon button whose art is a placeholder shape: it writes its word (android:text) in white over
 * the shape, so buttons that share no art can be told apart.
 */
class WordIconView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val word: CharSequence?

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
        textSize = 11 * resources.displayMetrics.scaledDensity
    }

    init {
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        try {
            word = array.getText(0)
        } finally {
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = word ?: return
        canvas.drawText(text, 0, text.length, width / 2f, height / 2f - (paint.ascent() + paint.descent()) / 2, paint)
    }
}
