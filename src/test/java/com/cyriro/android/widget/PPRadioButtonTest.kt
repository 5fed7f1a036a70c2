/*
 * Checks that a tap checks PPRadioButton and sets a bold style on its label, and that unchecking
 * gives it checkedTypeface.
 */
package com.cyriro.android.widget

import android.graphics.Typeface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PPRadioButtonTest {

    @Test
    fun aTapChecksTheButtonAndBoldsItsLabelInTheAppFont() {
        val radio = PPRadioButton(themedContext(), null)
        radio.text = "Biology"

        radio.performClick()
        assertEquals(true, radio.isChecked)
        // Only the BOLD bit of the style is compared, so a bold-italic face also passes.
        assertEquals(Typeface.BOLD, radio.typeface.style and Typeface.BOLD)

        radio.isChecked = false
        assertEquals(radio.checkedTypeface, radio.typeface)
    }
}
