/*
 * Horizontal callout that shows one text and keeps the text view's content description equal to
 * that text. When the box itself becomes visible it announces that same text to accessibility
 * services. The text comes from the PPAlertBox styled attribute at creation, and afterwards from
 * one of the setText overloads.
 */
package com.cyriro.android.widget

import J5.ButtonUtils
import viewutils.ViewFinder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.cyriro.android.R
import com.cyriro.android.util.AccessibleText
import app.di4.ComponentAttrs
import app.ui.binding.AlertBoxBinding as JsonReaderOptions

class PPAlertBox(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    val binding: JsonReaderOptions

    init {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.progress_background)
        LayoutInflater.from(context).inflate(R.layout.view_pp_callout, this)

        // Inflation has just added the layout's views to this box, so a layout without R.id.text
        // fails construction here rather than later in setText.
        val textView = ViewFinder.findChildViewById(R.id.text, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.text))
        binding = JsonReaderOptions(this, textView)

        val array = context.theme.obtainStyledAttributes(attrs, ComponentAttrs.PPAlertBox, 0, 0)
        try {
            // With no text attribute the box starts with an empty string, not null.
            setText(array.getString(0) ?: "")
        } finally {
            array.recycle()
        }
    }

    fun setText(value: CharSequence) {
        (binding.textView as TextView).text = value
        (binding.textView as TextView).contentDescription = value
    }

    fun setText(@StringRes resId: Int) {
        (binding.textView as TextView).setText(resId)
        val view = binding.textView as TextView
        // The description is read back after setText(resId), so it holds the resolved string and
        // not the id.
        view.contentDescription = view.text
    }

    fun setText(text: AccessibleText) {
        val view = binding.textView as TextView
        ButtonUtils.setAccessibleText(view, text)
    }

    fun getText(): CharSequence {
        return (binding.textView as TextView).text
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Only a change to this box's own visibility counts; when an ancestor is shown,
        // changedView is that ancestor and nothing is announced.
        if (changedView == this && visibility == View.VISIBLE) {
            announceForAccessibility((binding.textView as TextView).contentDescription)
        }
    }
}
