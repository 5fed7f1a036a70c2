/*
 * Checks that PPTextField builds its label, footer and edit text from attributes and enforces
 * maxLength on text that is set. It also checks that the label colour follows state: an error
 * colour wins over the focused one, and clearing the error falls back to the tertiary colour.
 */
package com.cyriro.android.widget

import android.view.View
import android.widget.TextView
import com.cyriro.android.R
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PPTextFieldTest {

    @Test
    fun attributesShapeTheFieldAndErrorOutranksFocus() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.fieldLabel, "Code")
            .addAttribute(android.R.attr.maxLength, "4")
            .addAttribute(android.R.attr.minLines, "3")
            .build()
        val field = PPTextField(themedContext(), attrs)
        val label = field.binding.label as TextView
        val editText = field.binding.editText as TextInputEditText

        assertEquals("Code", label.text.toString())
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals(View.GONE, (field.binding.footer as TextView).visibility)
        assertEquals(3, editText.minLines)

        field.setText("123456")
        // maxLength 4 cuts the six characters down to the first four.
        assertEquals("1234", field.text.toString())

        field.applyStyle(false, true)
        assertEquals(field.context.getColor(R.color.input_focused), label.currentTextColor)
        // The error is set while the style from applyStyle(false, true) is still in force, so
        // negative replacing input_focused shows that the error takes precedence.
        field.showError = true
        assertEquals(field.context.getColor(R.color.negative), label.currentTextColor)
        field.showError = false
        // With the error cleared, the label shows tertiary instead of going back to input_focused.
        assertEquals(field.context.getColor(R.color.tertiary), label.currentTextColor)
    }
}
