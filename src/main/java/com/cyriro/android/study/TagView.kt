package com.cyriro.android.study

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import app.home.TagViewComposable
import app.di4.ComponentAttrs
import theme.AppTheme

class TagView(context: Context, attrs: AttributeSet) :
    AbstractComposeView(context, attrs, 0) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * All values are read once in init, so changing attributes after construction has no effect.
     */
    private val tagType: Int
    private val label: String?
    private val description: String?
    @ColorInt
    private val backgroundColor: Int
    @ColorInt
    private val textColor: Int
    @ColorInt
    private val borderColor: Int
    private val selectable: Boolean

    /**
     * Zero doubles as the default style attribute, default style resource and fallback value for
     * every lookup.
     */
    init {
        context.theme.obtainStyledAttributes(
                attrs, ComponentAttrs.tintIds, DEFAULT_VALUE, DEFAULT_VALUE
        ).apply {
            tagType = getInt(
                    6,
                    DEFAULT_VALUE
            )
            // getString yields null when the attribute is absent, so label and description stay
            // nullable.
            label = getString(4)
            description = getString(3)
            backgroundColor = getColor(
                    1,
                    DEFAULT_VALUE
            )
            textColor = getColor(
                    2,
                    DEFAULT_VALUE
            )
            borderColor = getColor(
                    5,
                    DEFAULT_VALUE
            )
            selectable = getBoolean(
                    0,
                    false
            )
        }
    }

    @Composable
    override fun Content() {
        // The tag is always rendered with the non-dark theme argument, whatever the system mode.
        AppTheme(false) {
            TagViewComposable(
                    tagType = tagType,
                    label = label,
                    description = description,
                    backgroundColor = backgroundColor.takeIf { it != DEFAULT_VALUE },
                    textColor = textColor.takeIf { it != DEFAULT_VALUE },
                    borderColor = borderColor.takeIf { it != DEFAULT_VALUE },
                    selectable = selectable
            )
        }
    }
}
