/*
 * A view that XML layouts can use and that draws a Compose tag. init reads the tag's type, texts,
 * colors and selectability once from the styled attributes into read-only fields. Content then
 * passes the whole view to TagViewComposable inside AppTheme. The values can't change after
 * construction, so a different tag needs a new view.
 */
package com.cyriro.android.study

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import app.home.TagView as TagViewComposable
import app.theme.AppTheme
import com.cyriro.android.R

class TagView(context: Context, attrs: AttributeSet) :
    AbstractComposeView(context, attrs, 0) {

    companion object {
        /**
         * 0 is passed both as the default style attribute and as the default style, so neither
         * applies. It is also the fallback for tagType and for each color, and color 0 is fully
         * transparent.
         */
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Each val has no initializer, so Kotlin requires init to assign every one exactly once.
     */
    val tagType: Int
    val label: String?
    val description: String?
    @ColorInt
    val backgroundColor: Int
    @ColorInt
    val textColor: Int
    @ColorInt
    val borderColor: Int
    val isSelectable: Boolean

    init {
        context.theme.obtainStyledAttributes(
                attrs, R.styleable.TagView, DEFAULT_VALUE, DEFAULT_VALUE
        ).apply {
            tagType = getInt(
                    R.styleable.TagView_tagType,
                    DEFAULT_VALUE
            )
            // getString returns null when the attribute is absent, hence the nullable label and
            // description.
            label = getString(R.styleable.TagView_tagLabel)
            description = getString(R.styleable.TagView_tagDescription)
            backgroundColor = getColor(
                    R.styleable.TagView_tagBackgroundColor,
                    DEFAULT_VALUE
            )
            textColor = getColor(
                    R.styleable.TagView_tagTextColor,
                    DEFAULT_VALUE
            )
            borderColor = getColor(
                    R.styleable.TagView_tagBorderColor,
                    DEFAULT_VALUE
            )
            // A tag counts as not selectable unless the attribute says otherwise.
            isSelectable = getBoolean(
                    R.styleable.TagView_tagSelectable,
                    false
            )
        }
    }

    @Composable
    override fun Content() {
        AppTheme(false) {
            // The composable gets this view and reads the fields that init set.
            TagViewComposable(this)
        }
    }
}
