/*
 * Builds a vertical, horizontally centred callout from an inflated layout that holds an icon and a
 * description. The description text, its content description and the icon come from three styled
 * attribute indices read once in the constructor. After that, only the text can change, through
 * the text property.
 */
package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.di4.ComponentAttrs
import app.ui.binding.FeatureCalloutBinding as CallAdapterHolder

class FeatureCallout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val binding: CallAdapterHolder

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        binding = CallAdapterHolder.inflate(LayoutInflater.from(context), this)

        context.theme.obtainStyledAttributes(
            attrs,
            ComponentAttrs.progressIds,
            0, 0
        ).apply {
            try {
                // A missing string at index 0 becomes empty text rather than null.
                val text = getString(0).orEmpty()
                binding.description.text = text
                val contentDescription = getString(1)
                binding.description.contentDescription = contentDescription
                // Index 2 is read as a drawable resource id, with -1 when the attribute is unset.
                binding.icon.setImageResource(getResourceId(2, -1))
            } finally {
                recycle()
            }
        }
    }

    /**
     * Reads and writes the description view directly, so before any set it returns the text loaded
     * from the attributes.
     */
    var text: CharSequence
        get() = binding.description.text
        set(value) {
            binding.description.text = value
        }
}
