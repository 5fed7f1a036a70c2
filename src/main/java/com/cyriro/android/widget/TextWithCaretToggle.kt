/*
 * A collapsible-section header that shows one of two texts and a caret pointing up or down,
 * depending on an expanded flag. Both texts come from styled attributes at construction.
 * updateCaret pushes the current flag into the inner TextWithCaret, the content description and
 * the accessibility state description. init calls it once after the texts are read, so the
 * collapsed form shows at once.
 */
package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyriro.android.R
import androidx.core.view.ViewCompat as ViewAccessibility
import controls.ExamDateState
import app.ui.binding.TextWithCaretToggleBinding as CallAdapterHolder
import views.ViewLookup

class TextWithCaretToggle(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Reporting ToggleButton as the class name lets accessibility services announce this layout as
     * a toggle.
     */
    @Suppress("SpellCheckingInspection") override fun getAccessibilityClassName(): CharSequence = "android.widget.ToggleButton"

    private var expanded: Boolean = false

    private val holder: CallAdapterHolder

    private val collapsedText: String
    private val expandedText: String

    init {
        LayoutInflater.from(context).inflate(R.layout.text_with_caret_toggle, this)

        val button = ViewLookup.findChildView(R.id.button, this) as TextWithCaret?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.button)
            )
        holder = CallAdapterHolder(this, button)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.Padding, 0, 0)
        try {
            // Index 0 of the styleable array supplies the collapsed text and index 1 the expanded
            // text; an unset attribute becomes an empty string.
            collapsedText = typedArray.getString(0) ?: ""
            expandedText = typedArray.getString(1) ?: ""
        } finally {
            typedArray.recycle()
        }

        updateCaret()
    }

    val text: CharSequence
        get() = (holder.contentView as TextWithCaret).getText()

    /**
     * Does nothing when the value is unchanged, so repeated calls don't rewrite the texts or
     * descriptions.
     */
    fun setExpanded(value: Boolean) {
        if (this.expanded != value) {
            this.expanded = value
            updateCaret()
        }
    }

    private fun updateCaret() {
        val button = (holder.contentView as TextWithCaret)
        if (expanded) {
            button.setText(expandedText)
            button.caretDirection = ExamDateState.UP

            val contentDescription = expandedText
            this.contentDescription = contentDescription
            ViewAccessibility.setStateDescription(this, resources.getString(R.string.state_expanded))
        } else {
            button.setText(collapsedText)
            button.caretDirection = ExamDateState.DOWN

            val contentDescription = collapsedText
            this.contentDescription = contentDescription
            ViewAccessibility.setStateDescription(this, resources.getString(R.string.state_collapsed))
        }
    }
}
