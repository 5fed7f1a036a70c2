/*
 * A horizontal, vertically centred row that inflates its layout into itself and exposes the label
 * text and a caret image driven by an ExamDateState. Construction throws a NullPointerException
 * naming the resource if either child view is missing. The found views are kept in a binding that
 * every accessor reads.
 */
package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.cyriro.android.R
import controls.ExamDateState
import app.ui.binding.TextWithCaretBinding as SectionBinding
import views.ViewLookup

class TextWithCaret(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: SectionBinding

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        LayoutInflater.from(context).inflate(R.layout.text_with_caret, this)

        val imageView = ViewLookup.findChildView(R.id.section_image_view, this) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.section_image_view)
            )
        val textView = ViewLookup.findChildView(R.id.section_text_view, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.section_text_view)
            )
        binding = SectionBinding(this, imageView, textView)
    }

    fun setText(value: CharSequence) = (binding.label as TextView).setText(value)

    fun setText(@StringRes resId: Int) = (binding.label as TextView).setText(resId)

    fun getText(): CharSequence = (binding.label as TextView).text

    /**
     * The initializer does not run the setter, so the image stays whatever the layout sets until
     * the first assignment; each assignment loads value.imageResource.
     */
    var caretDirection: ExamDateState = ExamDateState.DOWN
        set(value) {
            field = value
            (binding.image as ImageView).setImageResource(value.imageResource)
        }
}
